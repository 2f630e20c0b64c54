/*
 * Recomputes stored popularity scores for works, applications, users, communities, ideas and
 * cities, and writes each one back only when the new value differs from the stored one. Work and
 * app scores come from their like, unlike and app or fork counters. User and community scores add
 * up the stored scores of their public or approved children, so those children should be refreshed
 * first. City scores and public-work counts are rebuilt from every work carrying the city's tag,
 * with the city id read from the tag name. The city path reuses accessors cached in fields, while
 * the deprecated paths build a fresh accessor on each call.
 */
package org.elteren.common.logic.popularity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.elteren.common.entity.type.SortOption;
import org.elteren.common.util.Constants;
import org.elteren.service.accessor.db.ApplicationAccessor;
import org.elteren.service.accessor.db.ApplicationCommunityAccessor;
import org.elteren.service.accessor.db.CityAccessor;
import org.elteren.service.accessor.db.CommunityAccessor;
import org.elteren.service.accessor.db.TagAccessor;
import org.elteren.service.accessor.db.UserAccessor;
import org.elteren.service.accessor.db.WorkAccessor;
import org.elteren.service.accessor.db.WorkCommunityAccessor;
import org.elteren.service.accessor.db.WorkDomainAccessor;
import org.elteren.service.accessor.db.WorkTagAccessor;
import org.elteren.service.accessor.db.idea.IdeaAccessor;
import org.elteren.service.entity.db.Application;
import org.elteren.service.entity.db.ApplicationCommunity;
import org.elteren.service.entity.db.City;
import org.elteren.service.entity.db.Community;
import org.elteren.service.entity.db.Tag;
import org.elteren.service.entity.db.User;
import org.elteren.service.entity.db.Work;
import org.elteren.service.entity.db.WorkCommunity;
import org.elteren.service.entity.db.WorkDomain;
import org.elteren.service.entity.db.WorkTag;
import org.elteren.service.entity.db.idea.Idea;
import org.elteren.service.entity.db.idea.item.IdeaItemStatus;
import org.elteren.service.entity.param.Index;
import org.elteren.service.entity.type.SecurityLevel;
import org.elteren.service.entity.type.SortOrder;
import org.elteren.service.entity.type.TagCategory;
import org.springframework.stereotype.Component;

@Component
public class PopularityLogic {
	/**
	 * Nothing shown assigns these fields, so they start null and are filled on first use by the
	 * private getters at the bottom of the class.
	 */
	private CityAccessor cityAccessor;
	private TagAccessor tagAccessor;
	private WorkAccessor workAccessor;
	private WorkDomainAccessor workDomainAccessor;
	private WorkTagAccessor workTagAccessor;

	/**
	 * Update City's popularity & workCount
	 * 
	 * @param workId
	 */
	public void updateCityPopularity(long workId) {
		// Passing no tag lists sends the call down the fallback path, which recomputes each city
		// tag attached to the work.
		updateCityPopularity(workId, null, null);
	}

	/**
	 * Update City's popularity & workCount
	 * 
	 * @param workId
	 */
	public void updateCityPopularity(long workId, List<String> oldCityTagNameList, List<String> newCityTagNameList) {
		// Old and new names are joined so that a city that lost the work and a city that gained it
		// are both recomputed. A name in both lists is recomputed twice, and the stored result is
		// the same because each recompute starts from scratch.
		List<String> tagNameList = new ArrayList<String>();
		if (oldCityTagNameList != null) {
			tagNameList.addAll(oldCityTagNameList);
		}
		if (newCityTagNameList != null) {
			tagNameList.addAll(newCityTagNameList);
		}

		// Without given city tag names, fall back to the work's own tags
		if (tagNameList.size() > 0) {
			updateCityPopularityCount(tagNameList);
		} else {
			updateCityPopularityCount(workId);
		}
	}

	/**
	 * Each name is looked up as a tag and passed to updateCityStatisticCountByCityTag; an empty
	 * list does nothing.
	 */
	public void updateCityPopularityCount(List<String> tagNameList) {
		for (String cityTagName : tagNameList) {
			updateCityPopularityCount(cityTagName);
		}
	}

	/**
	 * Like the other id-based updaters below, this silently does nothing when the id finds no row.
	 */
	@Deprecated
	public void updateApplicationPopularity(long appId) {
		ApplicationAccessor applicationAccessor = new ApplicationAccessor();
		Application application = applicationAccessor.findById(appId);
		if (application != null) {
			updatePopularity(application);
		}
	}

	@Deprecated
	public void updateWorkPopularity(long workId) {
		WorkAccessor workAccessor = new WorkAccessor();
		Work work = workAccessor.findById(workId);
		if (work != null) {
			updatePopularity(work);
		}
	}

	@Deprecated
	public void updateUserPopularity(long userId) {
		UserAccessor userAccessor = new UserAccessor();
		User user = userAccessor.findByUserId(userId);
		if (user != null) {
			updatePopularity(user);
		}
	}

	@Deprecated
	public void updateCommunityPopularity(long communityId) {
		CommunityAccessor communityAccessor = new CommunityAccessor();
		Community community = communityAccessor.findById(communityId);
		if (community != null) {
			updatePopularity(community);
		}
	}

	@Deprecated
	public void updateIdeaPopularity(long ideaId) {
		IdeaAccessor ideaAccessor = new IdeaAccessor();
		Idea idea = ideaAccessor.findIdea(ideaId);
		if (idea != null) {
			updatePopularity(idea);
		}
	}

	/**
	 * Update Work popularity
	 */
	@Deprecated
	public int updatePopularity(Work work) {
		// For example, 10 likes, 3 unlikes and 2 apps give 10 - 3 + 2 = 9. If the stored value is
		// already 9, nothing is written and the community rows are left alone.
		int oldPopularity = work.getPopularity();
		int popularity = countWorkPopularity(work.getLikeCount(), work.getUnlikeCount(), work.getAppCount());
		if (oldPopularity != popularity) {
			WorkAccessor workAccessor = new WorkAccessor();
			work.setPopularity(popularity);
			workAccessor.merge(work);
			// Runs after the merge and copies the same score onto every community link of the
			// work, so those links carry the work's current value.
			updateWorkCommunityPopularity(work.getId(), popularity);

		}

		return popularity;
	}

	/**
	 * Update WorkCommunity popularity
	 * 
	 * @param workId
	 * @param popularity
	 */
	@Deprecated
	public void updateWorkCommunityPopularity(long workId, int popularity) {
		// Reloads the work by id rather than using the caller's object, then saves the changed
		// links by merging the owning work.
		WorkAccessor workAccessor = new WorkAccessor();
		Work work = workAccessor.findById(workId);
		Set<WorkCommunity> workCommunitySet = work.getWorkCommunityList();
		if (workCommunitySet != null) {
			for (WorkCommunity workCommunity : workCommunitySet) {
				workCommunity.setPopularity(popularity);
			}
			workAccessor.merge(work);
		}
	}

	/**
	 * Update Application popularity
	 */
	@Deprecated
	public int updatePopularity(Application application) {
		int oldPopularity = application.getPopularity();
		// Forks play the role that app count plays for works: 5 likes, 1 unlike and 4 forks give
		// 8.
		int popularity = countAppPopularity(application.getLikeCount(), application.getUnlikeCount(), application.getForkedCount());
		if (oldPopularity != popularity) {
			ApplicationAccessor appAccessor = new ApplicationAccessor();
			application.setPopularity(popularity);
			appAccessor.merge(application);
			updateApplicationCommunityPopularity(application.getId(), popularity);
		}

		return popularity;
	}

	/**
	 * Update ApplicationCommunity popularity
	 * 
	 * @param appId
	 * @param popularity
	 */
	@Deprecated
	public void updateApplicationCommunityPopularity(long appId, int popularity) {
		ApplicationCommunityAccessor accessor = new ApplicationCommunityAccessor();
		// Every link row of the app gets the new score and is merged one row at a time.
		List<ApplicationCommunity> applicationCommunityList = accessor.getApplicationCommunityListByAppId(appId, new Index());
		for (ApplicationCommunity applicationCommunity : applicationCommunityList) {
			applicationCommunity.setPopularity(popularity);
			accessor.merge(applicationCommunity);
		}
	}

	/**
	 * Update User popularity
	 */
	@Deprecated
	public int updatePopularity(User user) {
		// Sums the stored popularity of the user's public apps and public works as they stand.
		// Those child scores are not recomputed here, so the total is only as current as they are.
		int userAppPopularity = 0;
		int userWorkPopularity = 0;
		long userId = user.getId();

		ApplicationAccessor applicationAccessor = new ApplicationAccessor();
		List<Application> applicationList = new ArrayList<Application>();
		int startIndex = 0;
		int nRowPerPage = 100;
		boolean loop = true;
		// Reads pages of 100 rows until a page comes back short. For 250 apps that is pages of
		// 100, 100 and 50; for exactly 200, a third, empty page ends the loop.
		while (loop) {
			List<Application> list = applicationAccessor.getUserApplicationList(userId, null, new Index(startIndex, nRowPerPage));

			// Get Public Application
			for (Application application : list) {
				// Non-public apps are dropped, so they add nothing to the user's score.
				if (isPublicApplication(application)) {
					applicationList.add(application);
				}
			}
			// End get public application

			startIndex += nRowPerPage;
			loop = (list.size() == nRowPerPage);
		}

		for (Application application : applicationList) {
			userAppPopularity += application.getPopularity();
		}

		WorkAccessor workAccessor = new WorkAccessor();
		List<Work> workList = new ArrayList<Work>();
		startIndex = 0;
		nRowPerPage = 100;
		loop = true;
		while (loop) {
			// Uses the same paging as above, over the works the user created, keeping only those
			// that isPublicWork accepts.
			List<Work> list = workAccessor.getWorksByCreatorId(userId, new Index(startIndex, nRowPerPage));

			// Get Public Work
			for (Work work : list) {
				if (isPublicWork(work)) {
					workList.add(work);
				}
			}
			// End get public work

			startIndex += nRowPerPage;
			loop = (list.size() == nRowPerPage);
		}

		for (Work work : workList) {
			userWorkPopularity += work.getPopularity();
		}

		int oldPopularity = user.getPopularity();
		int popularity = countUserPopularity(userAppPopularity, userWorkPopularity);
		if (oldPopularity != popularity) {
			UserAccessor userAccessor = new UserAccessor();
			user.setPopularity(popularity);
			userAccessor.merge(user);
		}

		return popularity;
	}

	/**
	 * Update Community popularity
	 */
	@Deprecated
	public int updatePopularity(Community community) {
		int workPopularity = 0;
		int appPopularity = 0;

		// Ids are gathered into sets, so a work or app linked more than once still counts only
		// once.
		Set<Long> workIdSet = getWorkIdListByCommunityId(community.getId());
		Set<Long> appIdSet = getApplicationIdListByCommunityId(community.getId());

		// Each total stays 0 when its id set is empty, so a community with no approved links
		// scores 0.
		workPopularity += getWorkPopularityTotalByWorkIdSet(workIdSet);
		appPopularity += getApplicationPopularityTotalByAppIdSet(appIdSet);

		int oldPopularity = community.getPopularity();
		int popularity = countCommunityPopularity(workPopularity, appPopularity);
		if (oldPopularity != popularity) {
			CommunityAccessor communityAccessor = new CommunityAccessor();
			community.setPopularity(popularity);
			communityAccessor.merge(community);
		}

		return popularity;
	}

	/**
	 * Update Idea popularity
	 */
	@Deprecated
	public int updatePopularity(Idea idea) {
		int oldPopularity = (int) idea.getPopularity();
		IdeaAccessor ideaAccessor = new IdeaAccessor();
		// Only related ideas in APPROVE status count toward the score.
		List<Idea> relatedIdeaList = ideaAccessor.findRelatedIdeas(idea.getId(), IdeaItemStatus.APPROVE, null, null, new Index());

		int likeCount = (int) idea.getLikeCount();
		int relatedIdeaCount = 0;
		// A null or empty result leaves the count at 0. For example, 7 likes and 3 approved
		// related ideas give 10.
		if (relatedIdeaList != null && relatedIdeaList.size() > 0) {
			relatedIdeaCount = relatedIdeaList.size();
		}

		int popularity = countIdeaPopularity(likeCount, relatedIdeaCount);
		if (oldPopularity != popularity) {
			idea.setPopularity(popularity);
			ideaAccessor.merge(idea);
		}

		return popularity;
	}

	@Deprecated
	private int getWorkPopularityTotalByWorkIdSet(Set<Long> workIdSet) {
		int result = 0;

		if (workIdSet.size() > 0) {
			WorkAccessor workAccessor = new WorkAccessor();
			List<Long> workIdList = new ArrayList<Long>(workIdSet);
			Index index = new Index();
			// The date sort only fixes the fetch order; the sum does not depend on it.
			List<Work> workList = workAccessor.findWorkListByworkIdList(workIdList, SortOption.DATE.getOption(), SortOrder.DESCENDING, index);
			for (Work work : workList) {
				result += work.getPopularity();
			}
		}

		return result;
	}

	@Deprecated
	private int getApplicationPopularityTotalByAppIdSet(Set<Long> appIdSet) {
		int result = 0;

		if (appIdSet.size() > 0) {
			ApplicationAccessor applicationAccessor = new ApplicationAccessor();
			ArrayList<Long> appIdList = new ArrayList<Long>(appIdSet);
			List<Application> appList = applicationAccessor.getApplicationsByIds(appIdList, SortOption.DATE.getOption(), SortOrder.DESCENDING);
			for (Application application : appList) {
				result += application.getPopularity();
			}
		}

		return result;
	}

	@Deprecated
	private Set<Long> getWorkIdListByCommunityId(long id) {
		Set<Long> workIdList = new HashSet<Long>();
		WorkCommunityAccessor workCommunityAccessor = new WorkCommunityAccessor();

		int startIndex = 0;
		int nRowPerPage = 100;

		boolean loop = true;
		while (loop) {
			Index index = new Index(startIndex, nRowPerPage);
			// Every approved link counts here; the publicity of these works is not checked on this
			// path.
			List<WorkCommunity> list = workCommunityAccessor.getApprovedWorkCommunityList(id, null, index);
			for (WorkCommunity workCommunity : list) {
				workIdList.add(workCommunity.getWork().getId());
			}
			startIndex += nRowPerPage;
			loop = (list.size() == nRowPerPage);
		}

		return workIdList;
	}

	@Deprecated
	private Set<Long> getApplicationIdListByCommunityId(long id) {
		ApplicationCommunityAccessor applicationCommunityAccessor = new ApplicationCommunityAccessor();
		Set<Long> appIdList = new HashSet<Long>();

		int startIndex = 0;
		int nRowPerPage = 100;

		boolean loop = true;
		while (loop) {
			Index index = new Index(startIndex, nRowPerPage);
			List<ApplicationCommunity> list = applicationCommunityAccessor.getApprovedApplicationCommunityList(id, index);
			for (ApplicationCommunity applicationCommunity : list) {
				// Unlike the work path, only links whose own security level is PUBLIC contribute
				// an app id.
				if (SecurityLevel.PUBLIC == applicationCommunity.getSecurityLevel()) {
					appIdList.add(applicationCommunity.getAppId());
				}
			}
			startIndex += nRowPerPage;
			loop = (list.size() == nRowPerPage);
		}

		return appIdList;
	}

	/**
	 * Reads each tag on the work and recomputes only those in the CITY category, which can be
	 * several cities for one work.
	 */
	private void updateCityPopularityCount(long workId) {
		List<WorkTag> workTagList = getWorkTagAccessor().findByWorkId(workId);
		Tag tag = null;

		for (WorkTag workTag : workTagList) {
			tag = getTagAccessor().findById(workTag.getTagId());
			if (tag.getCategory() == TagCategory.CITY) {
				updateCityStatisticCountByCityTag(tag);
			}
		}
	}

	private void updateCityPopularityCount(String cityTagName) {
		Tag tag = getTagAccessor().findByTagName(cityTagName);
		updateCityStatisticCountByCityTag(tag);
	}

	/**
	 * Update City popularity
	 * 
	 * @param tag
	 */
	public void updateCityStatisticCountByCityTag(Tag tag) {
		// A city tag's name holds the city id plus CITY_TAG_SUFFIX. Removing the suffix leaves the
		// id, and a remainder that is not a number makes Long.parseLong throw
		// NumberFormatException. Null tags and names without the suffix are ignored.
		if (tag != null && tag.getName().contains(Tag.CITY_TAG_SUFFIX)) {
			long cityId = Long.parseLong(tag.getName().replace(Tag.CITY_TAG_SUFFIX, ""));
			City city = getCityAccessor().findById(cityId);
			// Unknown city ids are skipped without error.
			if (city != null) {
				List<WorkTag> workTagList = getWorkTagAccessor().findByTagId(tag.getId());
				int totalLikeCount = 0;
				int totalUnlikeCount = 0;
				int totalAppCount = 0;
				int totalPublicWorkCount = 0;
				Work work = null;
				// Totals are rebuilt from every work carrying the tag, counting only public ones.
				// isPublicWork returns false for a work that could not be loaded, so such a work
				// is skipped.
				for (WorkTag workTag : workTagList) {
					work = getWorkAccessor().findEvictById(workTag.getWorkId());
					if (isPublicWork(work)) {
						totalLikeCount += work.getLikeCount();
						totalUnlikeCount += work.getUnlikeCount();
						totalAppCount += work.getAppCount();
						totalPublicWorkCount++;
					}
				}

				// Likes minus unlikes is passed as the like figure: 20 likes, 5 unlikes and 4 apps
				// give 15 + 4 = 19.
				int popularity = countCityPopularity(totalLikeCount - totalUnlikeCount, totalAppCount);
				int oldPopularity = city.getPopularity();
				int oldWorkCount = city.getWorkCount();

				// Both fields are written together whenever either one changed. So a work going
				// private updates the work count even when the score stays the same.
				if (oldPopularity != popularity || oldWorkCount != totalPublicWorkCount) {
					city.setPopularity(popularity);
					city.setWorkCount(totalPublicWorkCount);
					getCityAccessor().merge(city);
				}
			}
		}
	}

	/**
	 * Is public application
	 * 
	 * @param application
	 * @return
	 */
	@Deprecated
	private boolean isPublicApplication(Application application) {
		// Compares the raw value of PUBLIC with the app's stored level; a null app counts as not
		// public.
		return (application != null && SecurityLevel.PUBLIC.getValue().equals(application.getSecurityLevel()));
	}

	@Deprecated
	private boolean isPublicWork(Work work) {
		boolean result = false;
		if (work != null) {
			// A work is public only through its "elteren.org" domain entry; with no entry it is
			// not public.
			WorkDomain workDomain = getWorkDomainAccessor().findByWorkIdAndDomain(work.getId(), Constants.LINKDATA_ROOT_DOMAIN_ID);
			// The security level on the domain record decides, not any level kept on the work
			// itself.
			if (workDomain != null && SecurityLevel.PUBLIC.getValue().equals(workDomain.getSecurityLevel())) {
				result = true;
			}
		}
		return result;
	}

	@Deprecated
	private int countAppPopularity(int likeCount, int unlikeCount, int forkCount) {
		return likeCount - unlikeCount + forkCount;
	}

	@Deprecated
	private int countWorkPopularity(int likeCount, int unlikeCount, int appCount) {
		// Same formula as for apps, with the work's app count in place of forks.
		return likeCount - unlikeCount + appCount;
	}

	@Deprecated
	private int countUserPopularity(int totalAppRate, int totalWorkRate) {
		// User and community scores are plain unweighted sums of their children's scores.
		return totalAppRate + totalWorkRate;
	}

	@Deprecated
	private int countCityPopularity(int likeCount, int appCount) {
		return likeCount + appCount;
	}

	@Deprecated
	private int countCommunityPopularity(int totalWorkPopularity, int totalApplicationPopularity) {
		return totalWorkPopularity + totalApplicationPopularity;
	}

	@Deprecated
	private int countIdeaPopularity(long likeCount, long relatedIdeaCount) {
		// Both long arguments are cast to int before adding, so values beyond the int range wrap
		// around.
		return (int) likeCount + (int) relatedIdeaCount;
	}

	/**
	 * Each getter creates its accessor on the first call and returns the same instance afterwards.
	 * All city-path calls on this bean therefore share one accessor of each kind.
	 */
	private CityAccessor getCityAccessor() {
		if (cityAccessor == null) {
			cityAccessor = new CityAccessor();
		}
		return cityAccessor;
	}

	private TagAccessor getTagAccessor() {
		if (tagAccessor == null) {
			tagAccessor = new TagAccessor();
		}
		return tagAccessor;
	}

	private WorkAccessor getWorkAccessor() {
		if (workAccessor == null) {
			workAccessor = new WorkAccessor();
		}
		return workAccessor;
	}

	private WorkDomainAccessor getWorkDomainAccessor() {
		if (workDomainAccessor == null) {
			workDomainAccessor = new WorkDomainAccessor();
		}
		return workDomainAccessor;
	}

	private WorkTagAccessor getWorkTagAccessor() {
		if (workTagAccessor == null) {
			workTagAccessor = new WorkTagAccessor();
		}
		return workTagAccessor;
	}
}
