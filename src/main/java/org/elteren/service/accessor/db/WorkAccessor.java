package org.elteren.service.accessor.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.CacheRetrieveMode;
import javax.persistence.EntityManager;

import org.elteren.service.entity.db.Work;
import org.elteren.service.entity.param.Index;
import org.elteren.service.entity.type.SortOrder;

/**
 * Reads and stores {@link Work} rows. A work is read with its WorkCommunity entries, and merging
 * it merges them too.
 */
public class WorkAccessor extends AbstractDbAccessor<Work> {

	public WorkAccessor() {
		super(Work.class);
	}

	/**
	 * @return the work with the id, null when there is none
	 */
	public Work findById(long id) {
		return find(id);
	}

	/**
	 * Like {@link #findById(long)}, but read from the database even where a cache holds the work;
	 * the work returned is detached.
	 */
	public Work findEvictById(long id) {
		EntityManager em = getEntityManagerFactory().createEntityManager();
		try {
			Map<String, Object> hints = new HashMap<String, Object>();
			hints.put("javax.persistence.cache.retrieveMode", CacheRetrieveMode.BYPASS);
			return em.find(Work.class, id, hints);
		} finally {
			em.close();
		}
	}

	/**
	 * @return the page of works the user created, by id
	 */
	public List<Work> getWorksByCreatorId(long creatorId, Index index) {
		return getResultList("select w from Work w where w.creatorId = :creatorId order by w.id", index,
				"creatorId", creatorId);
	}

	/**
	 * @param sortField a Work attribute, e.g. "updateDate"; null sorts by id
	 * @return the page of the works with the ids, sorted; empty for an empty id list
	 */
	public List<Work> findWorkListByworkIdList(List<Long> workIdList, String sortField, SortOrder sortOrder, Index index) {
		if (workIdList == null || workIdList.isEmpty()) {
			return new ArrayList<Work>();
		}
		return getResultList("select w from Work w where w.id in :ids" + getOrderBy("w", sortField, sortOrder), index,
				"ids", workIdList);
	}
}
