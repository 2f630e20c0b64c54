package org.elteren.service.entity.param.mail;

/**
 * The name and address of a mail's sender or receiver.
 */
public class MailUser {

	private String name;
	private String email;

	public MailUser(String name, String email) {
		this.name = name;
		this.email = email;
	}

	public String getName() {
		return name;
	}

	public String getEmail() {
		return email;
	}
}
