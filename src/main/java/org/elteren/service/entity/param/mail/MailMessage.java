/*
 * Carries the parts of one mail to send: sender, receivers, sent date, subject and text.
 */
package org.elteren.service.entity.param.mail;

import java.util.Date;
import java.util.List;

/**
 * A mail to send. A null sender means the system sender.
 */
public class MailMessage {

	private MailUser sender;
	/**
	 * The setter keeps the given list and the getter returns that same list, so later changes the
	 * caller makes to it show up in this message.
	 */
	private List<MailUser> receiverList;
	private Date sentDate;
	private String subject;
	private String text;

	public MailUser getSender() {
		return sender;
	}

	public void setSender(MailUser sender) {
		this.sender = sender;
	}

	public List<MailUser> getReceiverList() {
		return receiverList;
	}

	public void setReceiverList(List<MailUser> receiverList) {
		this.receiverList = receiverList;
	}

	public Date getSentDate() {
		return sentDate;
	}

	public void setSentDate(Date sentDate) {
		this.sentDate = sentDate;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
