package org.elteren.service.accessor.db;

import org.elteren.service.entity.db.Community;

/**
 * Reads and stores {@link Community} rows.
 */
public class CommunityAccessor extends AbstractDbAccessor<Community> {

	public CommunityAccessor() {
		super(Community.class);
	}

	/**
	 * @return the community with the id, null when there is none
	 */
	public Community findById(long id) {
		return find(id);
	}
}
