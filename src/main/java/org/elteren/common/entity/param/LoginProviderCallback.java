/*
 * Pairs a login provider with the user it reported; a callback is valid only when a user is
 * present and that user's own check passes.
 */
package org.elteren.common.entity.param;

public class LoginProviderCallback {
	private LoginProvider provider;
	private LoginProviderUser user;
	
	public boolean isValid() {
		return (user != null && user.isValid());
	}

	public boolean isInvalid() {
		return !isValid();
	}

	public LoginProvider getProvider() {
		return provider;
	}

	public void setProvider(LoginProvider provider) {
		this.provider = provider;
	}

	/**
	 * Creates an empty user on first read, so isValid then depends on that user's check.
	 */
	public LoginProviderUser getUser() {
		if (user == null) {
			user = new LoginProviderUser();
		}
		return user;
	}

	public void setUser(LoginProviderUser user) {
		this.user = user;
	}

}
