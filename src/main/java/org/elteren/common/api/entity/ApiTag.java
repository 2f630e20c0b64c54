/*
 * JAXB-bound tag read from a tag element. It holds a numeric id, a URL, and two text lists made of
 * ApiLangValue entries: names and display names. ApiUser carries a list of these tags.
 */
package org.elteren.common.api.entity;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "tag")
@XmlAccessorType(XmlAccessType.FIELD)
public class ApiTag {

	private long tagId;
	private String url;
	private List<ApiLangValue> names;
	private List<ApiLangValue> displayNames;

	public long getTagId() {
		return tagId;
	}

	public String getUrl() {
		return url;
	}

	public List<ApiLangValue> getNames() {
		return names;
	}

	public List<ApiLangValue> getDisplayNames() {
		return displayNames;
	}
}
