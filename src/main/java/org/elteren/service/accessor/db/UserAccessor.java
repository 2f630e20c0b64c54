package org.elteren.service.accessor.db;

import org.elteren.service.entity.db.User;

/**
 * Reads and stores {@link User} rows.
 */
public class UserAccessor extends AbstractDbAccessor<User> {

	public UserAccessor() {
		super(User.class);
	}

	/**
	 * @return the user with the id, null when there is none
	 */
	public User findByUserId(long userId) {
		return find(userId);
	}
}
