/*
 * JAXB-bound pair of a language code and its text, read from a lang_value element. Entity names,
 * descriptions, tag names and messages are lists of these.
 */
package org.elteren.common.api.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A text value in one language.
 */
@XmlRootElement(name = "lang_value")
@XmlAccessorType(XmlAccessType.FIELD)
public class ApiLangValue {

	private String langCode;
	private String value;

	public String getLangCode() {
		return langCode;
	}

	public String getValue() {
		return value;
	}
}
