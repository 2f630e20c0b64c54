package org.elteren.service.accessor.mail;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.log4j.Logger;
import org.elteren.service.entity.param.mail.MailMessage;
import org.elteren.service.entity.param.mail.MailUser;
import org.elteren.service.entity.type.MailContentType;

/**
 * Sends mails over SMTP. The settings are read from {@link #SETTINGS_FILE} on the class path on
 * each send; a system property of the same name overrides a setting (e.g. mail.smtp.port).
 */
public class MailSendAccessor {

	private static final Logger LOGGER = Logger.getLogger(MailSendAccessor.class);

	public static final String SETTINGS_FILE = "mail.properties";

	/**
	 * Address and name of the system sender, used when a message has no sender.
	 */
	public static final String SYSTEM_SENDER_ADDRESS = "mail.system.sender.address";
	public static final String SYSTEM_SENDER_NAME = "mail.system.sender.name";

	private static final String CHARSET = "UTF-8";

	/**
	 * Sends the message to each receiver. Failures are logged and thrown as
	 * IllegalStateException.
	 *
	 * @param mailContentType the text's content type; null is plain text
	 */
	public static void send(MailMessage mailMessage, MailContentType mailContentType) {
		try {
			Properties settings = getSettings();
			MimeMessage message = new MimeMessage(Session.getInstance(settings));

			MailUser sender = mailMessage.getSender();
			if (sender == null) {
				sender = new MailUser(settings.getProperty(SYSTEM_SENDER_NAME), settings.getProperty(SYSTEM_SENDER_ADDRESS));
			}
			message.setFrom(getAddress(sender));
			if (mailMessage.getReceiverList() != null) {
				for (MailUser receiver : mailMessage.getReceiverList()) {
					message.addRecipient(Message.RecipientType.TO, getAddress(receiver));
				}
			}
			message.setSentDate(mailMessage.getSentDate() == null ? new Date() : mailMessage.getSentDate());
			message.setSubject(mailMessage.getSubject(), CHARSET);
			MailContentType contentType = (mailContentType == null ? MailContentType.TEXT : mailContentType);
			message.setContent(mailMessage.getText(), contentType.getMimeType() + "; charset=" + CHARSET);

			Transport.send(message);
		} catch (MessagingException | IOException e) {
			LOGGER.error(e.getMessage(), e);
			throw new IllegalStateException("The mail could not be sent", e);
		}
	}

	private static InternetAddress getAddress(MailUser mailUser) throws UnsupportedEncodingException {
		return new InternetAddress(mailUser.getEmail(), mailUser.getName(), CHARSET);
	}

	/**
	 * The settings file's values, each overridden by a system property of the same name.
	 */
	private static Properties getSettings() throws IOException {
		Properties settings = new Properties();
		InputStream in = MailSendAccessor.class.getClassLoader().getResourceAsStream(SETTINGS_FILE);
		if (in == null) {
			throw new IOException(SETTINGS_FILE + " is not on the class path");
		}
		try {
			settings.load(in);
		} finally {
			in.close();
		}
		for (String name : settings.stringPropertyNames()) {
			String value = System.getProperty(name);
			if (value != null) {
				settings.setProperty(name, value);
			}
		}
		return settings;
	}
}
