/*
 * Sends mail through MailLogic into a GreenMail SMTP server on a free loopback port, then checks
 * the sender, subject, body, content type and To list of what arrives. start launches GreenMail
 * and points the mail.* system properties at it, and only then builds the Spring context that
 * yields MailLogic. stop closes the context and clears the same properties. Mailboxes are emptied
 * before each test and between sends inside a test, so receive sees only the latest send.
 */
package org.elteren.common.logic.mail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.elteren.common.entity.type.LinkMailUser;
import org.elteren.service.entity.param.mail.MailUser;
import org.elteren.service.entity.type.MailContentType;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

class MailLogicTest {

	/**
	 * These are exactly the properties that start sets, so stop can clear each of them and none
	 * leaks into later test classes running in the same JVM.
	 */
	private static final String[] SETTINGS = { "mail.smtp.host", "mail.smtp.port", "mail.system.sender.address", "mail.system.sender.name" };

	private static GreenMail greenMail;
	private static AnnotationConfigApplicationContext context;
	private static MailLogic logic;

	@BeforeAll
	static void start() {
		// Port 0 with dynamicPort lets GreenMail choose a free port; the chosen port is read back
		// for mail.smtp.port.
		greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
		greenMail.start();
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", String.valueOf(greenMail.getSmtp().getPort()));
		System.setProperty("mail.system.sender.address", "system@test.example");
		System.setProperty("mail.system.sender.name", "System");
		context = new AnnotationConfigApplicationContext("org.elteren.common.logic");
		logic = context.getBean(MailLogic.class);
	}

	@AfterAll
	static void stop() {
		context.close();
		greenMail.stop();
		for (String name : SETTINGS) {
			System.clearProperty(name);
		}
	}

	@BeforeEach
	void purge() throws Exception {
		greenMail.purgeEmailFromAllMailboxes();
	}

	@Test
	void regularMessagesComeFromTheSenderToEachReceiver() throws Exception {
		MailUser sender = new MailUser("Sender", "sender@test.example");
		List<LinkMailUser> receivers = Arrays.asList(logic.getLinkMailUser(1, "Ann", "ann@test.example", "u1"),
				logic.getLinkMailUserByLinkUser("Bob", "bob@test.example"));

		// One send to two receivers lands in two mailboxes, so two messages are awaited. Each
		// message carries both addresses in To, in the order given.
		logic.sendRegularMessage(sender, receivers, "Hello", "<b>hi</b>", MailContentType.HTML);
		MimeMessage[] messages = receive(2);
		assertMessage(messages[0], "sender@test.example", "Hello", "<b>hi</b>", "text/html");
		assertEquals("Sender", ((InternetAddress) messages[0].getFrom()[0]).getPersonal());
		assertRecipients(messages[0], "ann@test.example", "bob@test.example");

		greenMail.purgeEmailFromAllMailboxes();
		// The single-receiver overload with the TEXT type must produce text/plain.
		logic.sendRegularMessage(sender, new MailUser("Cy", "cy@test.example"), "Plain", "text body", MailContentType.TEXT);
		MimeMessage message = receive(1)[0];
		assertMessage(message, "sender@test.example", "Plain", "text body", "text/plain");
		assertRecipients(message, "cy@test.example");
	}

	@Test
	void systemMessagesComeFromTheSystemSender() throws Exception {
		// Names and emails are paired by position.
		logic.sendSystemMessage(logic.getMailUserListByLinkUserList(Arrays.asList("Ann", "Bob"),
				Arrays.asList("ann@test.example", "bob@test.example")), "To all", "all", MailContentType.TEXT);
		MimeMessage message = receive(2)[0];
		assertMessage(message, "system@test.example", "To all", "all", "text/plain");
		assertEquals("System", ((InternetAddress) message.getFrom()[0]).getPersonal());
		assertRecipients(message, "ann@test.example", "bob@test.example");

		greenMail.purgeEmailFromAllMailboxes();
		logic.sendSystemMessage(new MailUser("Cy", "cy@test.example"), "To one", "one", MailContentType.HTML);
		message = receive(1)[0];
		assertMessage(message, "system@test.example", "To one", "one", "text/html");
		assertRecipients(message, "cy@test.example");

		greenMail.purgeEmailFromAllMailboxes();
		// The value is a whole number of seconds, so it survives the second precision of the Date
		// header and compares equal after delivery.
		Date date = new Date(1500000000000L);
		logic.sendSystemMail("Dee", "dee@test.example", "Dated", "dated text", date, null);
		message = receive(1)[0];
		assertMessage(message, "system@test.example", "Dated", "dated text", "text/plain");
		assertRecipients(message, "dee@test.example");
		assertEquals(date, message.getSentDate());
	}

	@Test
	void listHelpersPairNamesWithEmailsAndRejectBlanks() {
		List<MailUser> users = logic.getMailUserListByLinkUserList(Arrays.asList("a", "b"), Arrays.asList("a@x", "b@x"));
		assertEquals("b", users.get(1).getName());
		assertEquals("b@x", users.get(1).getEmail());
		// Lists of unequal length, or a null list, give an empty list rather than an error.
		assertTrue(logic.getMailUserListByLinkUserList(Arrays.asList("a", "b"), Arrays.asList("a@x")).isEmpty());
		assertTrue(logic.getMailUserListByLinkUserList(null, Arrays.asList("a@x")).isEmpty());

		// A blank name or a null email gives null instead of a user.
		assertNull(logic.getLinkMailUserByLinkUser(" ", "a@x"));
		assertNull(logic.getLinkMailUserByLinkUser("a", null));
		List<MailUser> converted = logic.getMailUserListByLinkMailUserList(Arrays.asList(logic.getLinkMailUserByLinkUser("a", "a@x")));
		assertEquals("a", converted.get(0).getName());
		assertEquals("a@x", converted.get(0).getEmail());
	}

	private static MimeMessage[] receive(int count) {
		// Waits up to 5000 ms for count deliveries. getReceivedMessages then returns every message
		// in every mailbox, and callers index into all of them.
		assertTrue(greenMail.waitForIncomingEmail(5000, count));
		return greenMail.getReceivedMessages();
	}

	private static void assertMessage(MimeMessage message, String from, String subject, String text, String contentType) throws Exception {
		assertEquals(from, ((InternetAddress) message.getFrom()[0]).getAddress());
		assertEquals(subject, message.getSubject());
		assertEquals(text, GreenMailUtil.getBody(message));
		// startsWith is used because the header can carry a charset parameter after the type.
		assertTrue(message.getContentType().startsWith(contentType), message.getContentType());
	}

	private static void assertRecipients(MimeMessage message, String... emails) throws Exception {
		Address[] recipients = message.getRecipients(Message.RecipientType.TO);
		// Both the count and the order of the To addresses must match.
		assertEquals(emails.length, recipients.length);
		for (int i = 0; i < emails.length; i++) {
			assertEquals(emails[i], ((InternetAddress) recipients[i]).getAddress());
		}
	}
}
