package org.elteren.service.accessor.db;

import java.util.List;

import org.elteren.service.entity.db.UserName;

/**
 * Reads {@link UserName} rows.
 */
public class UserNameAccessor extends AbstractDbAccessor<UserName> {

	public UserNameAccessor() {
		super(UserName.class);
	}

	/**
	 * @return the user's names in every language, in the order they were stored; empty when none
	 */
	public List<UserName> findByUserId(long userId) {
		return getResultList("select n from UserName n where n.userId = :userId order by n.id", null,
				"userId", userId);
	}
}
