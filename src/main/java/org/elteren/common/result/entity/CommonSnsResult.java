/*
 * Serializable bean for one social network link: its name, its page URL and its logo URL, each a
 * plain string set and read through the setters and getters.
 */
package org.elteren.common.result.entity;

import java.io.Serializable;

public class CommonSnsResult implements Serializable {
	private static final long serialVersionUID = 4534504218411770111L;

	private String snsName;
	private String snsUrl;
	private String snsLogoUrl;

	public String getSnsName() {
		return snsName;
	}

	public void setSnsName(String snsName) {
		this.snsName = snsName;
	}

	public String getSnsUrl() {
		return snsUrl;
	}

	public void setSnsUrl(String snsUrl) {
		this.snsUrl = snsUrl;
	}

	public String getSnsLogoUrl() {
		return snsLogoUrl;
	}

	public void setSnsLogoUrl(String snsLogoUrl) {
		this.snsLogoUrl = snsLogoUrl;
	}
}
