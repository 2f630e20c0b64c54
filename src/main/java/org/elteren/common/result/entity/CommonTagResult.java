/*
 * Serializable, settable tag result. Unlike ApiTag's per-language lists, it holds one name string
 * and one display name string, plus the tag id and URL.
 */
package org.elteren.common.result.entity;

import java.io.Serializable;

public class CommonTagResult implements Serializable {

	private static final long serialVersionUID = 7439717372560122978L;

	private long tagId;
	private String name;
	private String displayName;
	private String url;

	public long getTagId() {
		return tagId;
	}

	public void setTagId(long tagId) {
		this.tagId = tagId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
