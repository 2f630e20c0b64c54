/*
 * Immutable record of the logged-in user: the constructor sets every field once and only getters
 * follow. It implements Serializable so that it can be stored and restored along with the session.
 */
package org.elteren.common.entity.param;

import java.io.Serializable;

/**
 * The login user kept in the session.
 */
public class SessionUser implements Serializable {
	/**
	 * Fixed so that instances written by a compatible class can still be read back; change it only
	 * when the serialized form really changes.
	 */
	private static final long serialVersionUID = 1L;

	private long id;
	private String account;
	private boolean admin;
	private String name;
	private String mail;
	private String provider;
	private String instnaceId;

	public SessionUser(long id, String account, boolean admin, String name, String mail, String provider,
			String instnaceId) {
		this.id = id;
		this.account = account;
		this.admin = admin;
		this.name = name;
		this.mail = mail;
		this.provider = provider;
		this.instnaceId = instnaceId;
	}

	public long getId() {
		return id;
	}

	public String getAccount() {
		return account;
	}

	public boolean isAdmin() {
		return admin;
	}

	public String getName() {
		return name;
	}

	public String getMail() {
		return mail;
	}

	public String getProvider() {
		return provider;
	}

	public String getInstnaceId() {
		return instnaceId;
	}
}
