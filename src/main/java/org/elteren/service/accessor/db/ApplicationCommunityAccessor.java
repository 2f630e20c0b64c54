package org.elteren.service.accessor.db;

import java.util.List;

import org.elteren.service.entity.db.ApplicationCommunity;
import org.elteren.service.entity.param.Index;

/**
 * Reads and stores {@link ApplicationCommunity} rows.
 */
public class ApplicationCommunityAccessor extends AbstractDbAccessor<ApplicationCommunity> {

	public ApplicationCommunityAccessor() {
		super(ApplicationCommunity.class);
	}

	/**
	 * @return the page of the application's community entries, approved or not, by id
	 */
	public List<ApplicationCommunity> getApplicationCommunityListByAppId(long appId, Index index) {
		return getResultList("select c from ApplicationCommunity c where c.appId = :appId order by c.id", index,
				"appId", appId);
	}

	/**
	 * @return the page of the community's approved application entries, by id
	 */
	public List<ApplicationCommunity> getApprovedApplicationCommunityList(long communityId, Index index) {
		return getResultList("select c from ApplicationCommunity c where c.communityId = :communityId and c.approved = true order by c.id",
				index, "communityId", communityId);
	}
}
