package org.elteren.common.entity.param;

import org.apache.commons.lang3.StringUtils;

/**
 * The user that a login provider answered with.
 */
public class LoginProviderUser {
	private String id;
	private String name;
	private String email;

	/**
	 * Valid when the provider gave a user id.
	 */
	public boolean isValid() {
		return StringUtils.isNotBlank(id);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
