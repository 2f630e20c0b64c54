/*
 * Mail participant built through chained constructors. Each longer constructor calls the shorter
 * one and then sets its extra field, so userId stays 0 and uuid stays null when a shorter
 * constructor is used.
 */
package org.elteren.common.entity.type;

/**
 * A sender or receiver of a {@link LinkMail}.
 */
public class LinkMailUser {
	private long userId;
	private String name;
	private String email;
	private String uuid;

	public LinkMailUser(String name, String email) {
		this.name = name;
		this.email = email;
	}

	public LinkMailUser(String name, String email, String uuid) {
		this(name, email);
		this.uuid = uuid;
	}

	public LinkMailUser(long userId, String name, String email, String uuid) {
		this(name, email, uuid);
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public String getEmail() {
		return email;
	}
}
