package org.elteren.service.entity.type;

/**
 * Content type of a mail's text.
 */
public enum MailContentType {

	TEXT("text/plain"),
	HTML("text/html");

	private String mimeType;

	MailContentType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getMimeType() {
		return mimeType;
	}
}
