package org.elteren.service.accessor.db;

import java.util.ArrayList;
import java.util.List;

import org.elteren.service.entity.db.Application;
import org.elteren.service.entity.param.Index;
import org.elteren.service.entity.type.SecurityLevel;
import org.elteren.service.entity.type.SortOrder;

/**
 * Reads and stores {@link Application} rows.
 */
public class ApplicationAccessor extends AbstractDbAccessor<Application> {

	public ApplicationAccessor() {
		super(Application.class);
	}

	/**
	 * @return the application with the id, null when there is none
	 */
	public Application findById(long id) {
		return find(id);
	}

	/**
	 * @param securityLevel only applications of this level; null for every level
	 * @return the page of applications the user created, by id
	 */
	public List<Application> getUserApplicationList(long userId, SecurityLevel securityLevel, Index index) {
		if (securityLevel == null) {
			return getResultList("select a from Application a where a.userId = :userId order by a.id", index,
					"userId", userId);
		}
		return getResultList("select a from Application a where a.userId = :userId and a.securityLevel = :securityLevel order by a.id",
				index, "userId", userId, "securityLevel", securityLevel.getValue());
	}

	/**
	 * @param sortField an Application attribute, e.g. "updateDate"; null sorts by id
	 * @return the applications with the ids, sorted; empty for an empty id list
	 */
	public List<Application> getApplicationsByIds(List<Long> appIdList, String sortField, SortOrder sortOrder) {
		if (appIdList == null || appIdList.isEmpty()) {
			return new ArrayList<Application>();
		}
		return getResultList("select a from Application a where a.id in :ids" + getOrderBy("a", sortField, sortOrder), null,
				"ids", appIdList);
	}
}
