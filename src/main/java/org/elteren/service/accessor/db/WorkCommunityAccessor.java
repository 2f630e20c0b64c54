package org.elteren.service.accessor.db;

import java.util.List;

import org.elteren.service.entity.db.WorkCommunity;
import org.elteren.service.entity.param.Index;

/**
 * Reads {@link WorkCommunity} rows. They are stored through their work (WorkAccessor.merge).
 */
public class WorkCommunityAccessor extends AbstractDbAccessor<WorkCommunity> {

	public WorkCommunityAccessor() {
		super(WorkCommunity.class);
	}

	/**
	 * @param sortField a WorkCommunity attribute, ascending; null sorts by id
	 * @return the page of the community's approved work entries, each with its work
	 */
	public List<WorkCommunity> getApprovedWorkCommunityList(long communityId, String sortField, Index index) {
		return getResultList("select c from WorkCommunity c where c.communityId = :communityId and c.approved = true"
				+ getOrderBy("c", sortField, null), index, "communityId", communityId);
	}
}
