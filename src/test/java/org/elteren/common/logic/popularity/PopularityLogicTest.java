/*
 * Checks the popularity arithmetic of PopularityLogic against entities written straight to the
 * database and read back after each update. The helpers build works, domains, tags, communities
 * and applications, and store persists each one in its own short transaction. find reads through a
 * fresh EntityManager, so it sees only committed state. The expected numbers fit likes minus
 * unlikes plus app or fork counts, rolled up to cities, users and communities only through the
 * public or approved links that the tests set up.
 */
package org.elteren.common.logic.popularity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import javax.persistence.EntityManager;

import org.elteren.service.accessor.db.AbstractDbAccessor;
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
import org.elteren.service.entity.type.SecurityLevel;
import org.elteren.service.entity.type.TagCategory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class PopularityLogicTest {

	private static AnnotationConfigApplicationContext context;
	private static PopularityLogic logic;

	@BeforeAll
	static void loadContext() {
		context = new AnnotationConfigApplicationContext("org.elteren.common.logic");
		logic = context.getBean(PopularityLogic.class);
	}

	@AfterAll
	static void closeContext() {
		context.close();
	}

	@Test
	void cityPopularityFromTheWorksOwnCityTagsCountsOnlyWorksPublicOnElterenOrg() {
		City city = store(new City());
		Tag cityTag = tag(city.getId() + Tag.CITY_TAG_SUFFIX, TagCategory.CITY);
		// 10 likes minus 3 unlikes plus 2 apps gives the 9 expected for the city.
		Work work = work(0, 10, 3, 2);
		domain(work, "elteren.org", SecurityLevel.PUBLIC);
		Work privateWork = work(0, 100, 0, 0);
		domain(privateWork, "elteren.org", SecurityLevel.PRIVATE);
		Work otherDomainWork = work(0, 100, 0, 0);
		domain(otherDomainWork, "example.org", SecurityLevel.PUBLIC);
		Work noDomainWork = work(0, 100, 0, 0);
		// All four works carry the city tag, but only the one public on elteren.org may count.
		// Each of the others has 100 likes, so counting any of them would push the result far past
		// 9.
		for (Work w : Arrays.asList(work, privateWork, otherDomainWork, noDomainWork)) {
			workTag(w, cityTag);
		}

		logic.updateCityPopularity(work.getId());

		City stored = find(City.class, city.getId());
		assertEquals(9, stored.getPopularity());
		assertEquals(1, stored.getWorkCount());
	}

	@Test
	void cityPopularityFromGivenTagNamesIgnoresTagsWithoutTheCitySuffix() {
		City city = store(new City());
		City plainCity = store(new City());
		Tag cityTag = tag(city.getId() + Tag.CITY_TAG_SUFFIX, TagCategory.CITY);
		// This tag's name is the bare city id, without CITY_TAG_SUFFIX.
		Tag plainTag = tag(String.valueOf(plainCity.getId()), TagCategory.CITY);
		Work work = work(0, 4, 1, 1);
		domain(work, "elteren.org", SecurityLevel.PUBLIC);
		workTag(work, cityTag);
		workTag(work, plainTag);

		// Only suffixed names reach a city. The unsuffixed name leaves plainCity at zero, and a
		// suffixed name with no tag behind it is skipped without failing. The city gets 4 - 1 + 1
		// = 4.
		logic.updateCityPopularity(work.getId(), Collections.singletonList(plainTag.getName()),
				Arrays.asList(cityTag.getName(), "no such tag" + Tag.CITY_TAG_SUFFIX));

		assertEquals(4, find(City.class, city.getId()).getPopularity());
		assertEquals(1, find(City.class, city.getId()).getWorkCount());
		assertEquals(0, find(City.class, plainCity.getId()).getPopularity());
		assertEquals(0, find(City.class, plainCity.getId()).getWorkCount());
	}

	@Test
	void deprecatedUpdatesStoreWorkApplicationUserCommunityAndIdeaPopularity() {
		User user = store(new User());
		Community community = store(new Community());
		Work work = work(user.getId(), 7, 1, 3);
		domain(work, "elteren.org", SecurityLevel.PUBLIC);
		Work hiddenWork = work(user.getId(), 0, 0, 0);
		// hiddenWork keeps a stored popularity of 50 that is never recomputed; it has no domain,
		// and its community link is unapproved.
		hiddenWork.setPopularity(50);
		hiddenWork = store(hiddenWork);
		WorkCommunity workCommunity = workCommunity(work, community, true);
		workCommunity(hiddenWork, community, false);
		Application app = app(user, SecurityLevel.PUBLIC, 5, 2, 1);
		Application privateApp = app(user, SecurityLevel.PRIVATE, 50, 0, 0);
		ApplicationCommunity appCommunity = appCommunity(app, community, SecurityLevel.PUBLIC);
		appCommunity(privateApp, community, SecurityLevel.PRIVATE);

		logic.updateWorkPopularity(work.getId());
		logic.updateApplicationPopularity(app.getId());
		logic.updateApplicationPopularity(privateApp.getId());
		logic.updateUserPopularity(user.getId());
		logic.updateCommunityPopularity(community.getId());

		// The work gets 9 = 7 - 1 + 3, which is copied to its community link. The app gets 4 = 5 -
		// 2 + 1, which is copied to its link likewise.
		assertEquals(9, find(Work.class, work.getId()).getPopularity());
		assertEquals(9, find(WorkCommunity.class, workCommunity.getId()).getPopularity());
		assertEquals(4, find(Application.class, app.getId()).getPopularity());
		assertEquals(4, find(ApplicationCommunity.class, appCommunity.getId()).getPopularity());
		// 13 = 9 + 4 for both the user and the community, so neither hiddenWork's 50 nor the
		// private app's 50 likes count toward them.
		assertEquals(13, find(User.class, user.getId()).getPopularity());
		assertEquals(13, find(Community.class, community.getId()).getPopularity());

		Idea idea = new Idea();
		idea.setLikeCount(3);
		idea = store(idea);
		for (IdeaItemStatus status : Arrays.asList(IdeaItemStatus.APPROVE, IdeaItemStatus.APPROVE, IdeaItemStatus.REQUEST)) {
			Idea related = new Idea();
			related.setRelatedIdeaId(idea.getId());
			related.setRelatedStatus(status);
			store(related);
		}
		logic.updateIdeaPopularity(idea.getId());
		// 5 = 3 likes + 2 approved related ideas; the REQUEST one adds nothing.
		assertEquals(5, find(Idea.class, idea.getId()).getPopularity());
	}

	@Test
	void communityPopularitySumsEveryApprovedWork() {
		Community community = store(new Community());
		// Each of the 101 works adds 1, so the sum must cover all of them.
		for (int i = 0; i < 101; i++) {
			Work work = new Work();
			work.setPopularity(1);
			workCommunity(store(work), community, true);
		}

		logic.updateCommunityPopularity(community.getId());

		assertEquals(101, find(Community.class, community.getId()).getPopularity());
	}

	@Test
	void nothingIsMergedWhenThePopularityIsUnchanged() {
		Work work = work(0, 2, 0, 0);
		work.setPopularity(2);
		work = store(work);
		WorkCommunity workCommunity = workCommunity(work, store(new Community()), true);
		// This is changed only in memory, after storing: if updatePopularity merged the work, the
		// 77 would reach the database.
		work.setCreatorId(77);

		// The stored and computed popularity are both 2 (2 - 0 + 0), and that value is returned.
		assertEquals(2, logic.updatePopularity(work));

		assertEquals(0, find(Work.class, work.getId()).getCreatorId());
		// The community link stays at 0, so an unchanged work is not passed on to its links
		// either.
		assertEquals(0, find(WorkCommunity.class, workCommunity.getId()).getPopularity());
	}

	private static Work work(long creatorId, int likeCount, int unlikeCount, int appCount) {
		Work work = new Work();
		work.setCreatorId(creatorId);
		work.setLikeCount(likeCount);
		work.setUnlikeCount(unlikeCount);
		work.setAppCount(appCount);
		return store(work);
	}

	private static void domain(Work work, String domain, SecurityLevel securityLevel) {
		WorkDomain workDomain = new WorkDomain();
		workDomain.setWorkId(work.getId());
		workDomain.setDomain(domain);
		workDomain.setSecurityLevel(securityLevel.getValue());
		store(workDomain);
	}

	private static Tag tag(String name, TagCategory category) {
		Tag tag = new Tag();
		tag.setName(name);
		tag.setCategory(category);
		return store(tag);
	}

	private static void workTag(Work work, Tag tag) {
		WorkTag workTag = new WorkTag();
		workTag.setWorkId(work.getId());
		workTag.setTagId(tag.getId());
		store(workTag);
	}

	private static WorkCommunity workCommunity(Work work, Community community, boolean approved) {
		WorkCommunity workCommunity = new WorkCommunity();
		workCommunity.setWork(work);
		workCommunity.setCommunityId(community.getId());
		workCommunity.setApproved(approved);
		return store(workCommunity);
	}

	private static Application app(User user, SecurityLevel securityLevel, int likeCount, int unlikeCount, int forkedCount) {
		Application app = new Application();
		app.setUserId(user.getId());
		app.setSecurityLevel(securityLevel.getValue());
		app.setLikeCount(likeCount);
		app.setUnlikeCount(unlikeCount);
		app.setForkedCount(forkedCount);
		return store(app);
	}

	private static ApplicationCommunity appCommunity(Application app, Community community, SecurityLevel securityLevel) {
		ApplicationCommunity appCommunity = new ApplicationCommunity();
		appCommunity.setAppId(app.getId());
		appCommunity.setCommunityId(community.getId());
		appCommunity.setApproved(true);
		appCommunity.setSecurityLevel(securityLevel);
		return store(appCommunity);
	}

	/**
	 * merge returns a managed copy and leaves its argument unmanaged. Callers must therefore use
	 * the returned entity to see the id, hence reassignments such as hiddenWork =
	 * store(hiddenWork).
	 */
	private static <T> T store(T entity) {
		EntityManager em = AbstractDbAccessor.getEntityManagerFactory().createEntityManager();
		try {
			em.getTransaction().begin();
			T stored = em.merge(entity);
			em.getTransaction().commit();
			return stored;
		} finally {
			em.close();
		}
	}

	/**
	 * A fresh EntityManager per call starts with an empty persistence context, so the entity is
	 * loaded from the database rather than from an earlier context.
	 */
	private static <T> T find(Class<T> entityClass, long id) {
		EntityManager em = AbstractDbAccessor.getEntityManagerFactory().createEntityManager();
		try {
			return em.find(entityClass, id);
		} finally {
			em.close();
		}
	}
}
