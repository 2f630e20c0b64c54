/*
 * Builds MailMessage objects from a sender, receivers, subject and body, and hands them to the
 * static MailSendAccessor.send. Every public path funnels through the overloaded send methods, and
 * only send(MailMessage, MailContentType) calls the accessor. The others fill in sender, receivers
 * and date first. The sendRegularMessage and sendSystemMessage variants are @Async, so when called
 * through a Spring proxy they return at once and stamp the current time as the sent date. Helper
 * methods turn names and emails into MailUser or LinkMailUser values.
 */
package org.elteren.common.logic.mail;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.elteren.common.entity.type.LinkMailUser;
import org.elteren.service.accessor.mail.MailSendAccessor;
import org.elteren.service.entity.param.mail.MailMessage;
import org.elteren.service.entity.param.mail.MailUser;
import org.elteren.service.entity.type.MailContentType;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@Component
public class MailLogic {

	/**
	 * Reduces each LinkMailUser to a MailUser carrying only its name and email before sending.
	 */
	@Async
	public void sendRegularMessage(MailUser sender, List<LinkMailUser> receiverList, String subject, String text, MailContentType mailContentType) {
		send(sender, getMailUserListByLinkMailUserList(receiverList), new Date(), subject, text, mailContentType);
	}

	@Async
	public void sendRegularMessage(MailUser sender, MailUser receiver, String subject, String text, MailContentType mailContentType) {
		// Wraps the single receiver in a one-element list because send only accepts a list.
		List<MailUser> mailUserList = new ArrayList<MailUser>();
		mailUserList.add(receiver);
		send(sender, mailUserList, new Date(), subject, text, mailContentType);
	}

	@Async
	public void sendSystemMessage(List<MailUser> receiverList, String subject, String text, MailContentType mailContentType) {
		send(receiverList, new Date(), subject, text, mailContentType);
	}

	@Async
	public void sendSystemMessage(MailUser receiver, String subject, String text, MailContentType mailContentType) {
		List<MailUser> receiverList = new ArrayList<MailUser>();
		receiverList.add(receiver);
		send(receiverList, new Date(), subject, text, mailContentType);
	}

	/**
	 * Passes a null sender, which is how system messages differ from regular ones here.
	 */
	public void send(List<MailUser> receiverList, Date sendDate, String subject, String text, MailContentType mailContentType) {
		send(null, receiverList, sendDate, subject, text, mailContentType);
	}

	public void send(MailUser sender, List<MailUser> receiverList, Date sendDate, String subject, String text, MailContentType mailContentType) {
		MailMessage mailMessage = new MailMessage();
		mailMessage.setSender(sender);
		mailMessage.setReceiverList(receiverList);
		mailMessage.setSentDate(sendDate);
		mailMessage.setSubject(subject);
		mailMessage.setText(text);
		send(mailMessage, mailContentType);
	}

	public void send(MailMessage mailMessage, MailContentType mailContentType) {
		MailSendAccessor.send(mailMessage, mailContentType);
	}

	/**
	 * Never sets a sender, and takes the sent date from the caller rather than stamping the
	 * current time.
	 */
	public void sendSystemMail(String receiverName, String receiverEmail, String subject, String mailContent, Date date, MailContentType mailContentType) {
		MailMessage mailMessage = new MailMessage();
		mailMessage.setSentDate(date);
		mailMessage.setSubject(subject);
		mailMessage.setText(mailContent);
		mailMessage.setReceiverList(getReceiverList(receiverName, receiverEmail));
		send(mailMessage, mailContentType);
	}

	public static List<MailUser> getReceiverList(String name, String email) {
		List<MailUser> list = new ArrayList<MailUser>();
		MailUser mUser = new MailUser(name, email);
		list.add(mUser);
		return list;
	}

	public LinkMailUser getLinkMailUser(long userId, String name, String mail, String uuid) {
		return new LinkMailUser(userId, name, mail, uuid);
	}

	public List<MailUser> getMailUserListByLinkMailUserList(List<LinkMailUser> linkMailUserList) {
		List<MailUser> result = new ArrayList<MailUser>();

		// A null list throws NullPointerException here; an empty list yields an empty result.
		for (LinkMailUser linkMailUser : linkMailUserList) {
			result.add(new MailUser(linkMailUser.getName(), linkMailUser.getEmail()));
		}

		return result;
	}

	public List<MailUser> getMailUserListByLinkUserList(List<String> userNames, List<String> emails) {
		List<MailUser> result = new ArrayList<MailUser>();

		// Null lists or unequal sizes give an empty list rather than an error. Pairs are matched
		// by position, so names [a, b] with emails [x, y] give (a, x) and (b, y).
		if (userNames != null && emails != null && userNames.size() == emails.size()) {
			int counter = 0;
			String email = "";
			for (String userName : userNames) {
				email = emails.get(counter);
				result.add(new MailUser(userName, email));
				counter++;
			}
		}

		return result;
	}

	public LinkMailUser getLinkMailUserByLinkUser(String userName, String email) {

		// Returns null when either value is null, empty or whitespace only, so callers must check
		// the result.
		if (StringUtils.isNotBlank(userName) && StringUtils.isNotBlank(email)) {
			return new LinkMailUser(userName, email);
		}

		return null;
	}

}
