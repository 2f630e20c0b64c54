/*
 * Serializable license with a name and a URL, the settable counterpart of ApiLicense.
 */
package org.elteren.common.result.entity;

import java.io.Serializable;

public class CommonLicenseResult implements Serializable {

	private static final long serialVersionUID = 269633015650321870L;

	private String name;
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
