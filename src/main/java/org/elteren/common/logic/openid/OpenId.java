/*
 * Immutable holder of an OpenID result. The constructor sets the identifier, user id, email, first
 * name and last name once, and getters read them back; any of them is null when the caller passes
 * null.
 */
package org.elteren.common.logic.openid;

/**
 * The verified identity and attributes of an OpenID response.
 */
public class OpenId {
	private String identifier;
	private String userId;
	private String email;
	private String firstName;
	private String lastName;

	public OpenId(String identifier, String userId, String email, String firstName, String lastName) {
		this.identifier = identifier;
		this.userId = userId;
		this.email = email;
		this.firstName = firstName;
		this.lastName = lastName;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getUserId() {
		return userId;
	}

	public String getEmail() {
		return email;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}
}
