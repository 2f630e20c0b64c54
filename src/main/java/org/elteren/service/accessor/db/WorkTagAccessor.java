package org.elteren.service.accessor.db;

import java.util.List;

import org.elteren.service.entity.db.WorkTag;

/**
 * Reads {@link WorkTag} rows.
 */
public class WorkTagAccessor extends AbstractDbAccessor<WorkTag> {

	public WorkTagAccessor() {
		super(WorkTag.class);
	}

	/**
	 * @return the tags put on the work; empty when none
	 */
	public List<WorkTag> findByWorkId(long workId) {
		return getResultList("select t from WorkTag t where t.workId = :workId order by t.id", null,
				"workId", workId);
	}

	/**
	 * @return the works carrying the tag; empty when none
	 */
	public List<WorkTag> findByTagId(long tagId) {
		return getResultList("select t from WorkTag t where t.tagId = :tagId order by t.id", null,
				"tagId", tagId);
	}
}
