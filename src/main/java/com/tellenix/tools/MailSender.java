package com.tellenix.tools;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends a report by mail through the SMTP host that the settings name (system properties
 * zhongyi.smtp.host, zhongyi.smtp.port, zhongyi.mail.to).
 */
public class MailSender {

	public static void sendMail(String subject, String text) throws MessagingException {
		Properties props = new Properties();
		props.put("mail.smtp.host", System.getProperty("zhongyi.smtp.host", "localhost"));
		props.put("mail.smtp.port", System.getProperty("zhongyi.smtp.port", "25"));
		final MimeMessage message = new MimeMessage(Session.getInstance(props));
		message.setFrom(new InternetAddress("app@examprep.example"));
		message.setRecipients(Message.RecipientType.TO,
				System.getProperty("zhongyi.mail.to", "feedback@examprep.example"));
		message.setSubject(subject, "UTF-8");
		message.setText(text, "UTF-8");
		// The caller is on the UI thread, where Android allows no network: send on a worker and wait.
		final MessagingException[] failure = new MessagingException[1];
		Thread sender = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Transport.send(message);
				} catch (MessagingException e) {
					failure[0] = e;
				}
			}
		});
		sender.start();
		try {
			sender.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (failure[0] != null) {
			throw failure[0];
		}
	}
}
