/*
 * JAXB-bound message read from a user_info_message element. It carries an id, a numeric code and a
 * status, and it names the target user twice: as userId and as a nested ApiUser. The text is a
 * per-language list.
 */
package org.elteren.common.api.entity;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A message shown to a user, in several languages.
 */
@XmlRootElement(name = "user_info_message")
@XmlAccessorType(XmlAccessType.FIELD)
public class ApiUserInfoMessage {

	private long id;
	private int code;
	private int status;
	private long userId;
	private ApiUser user;
	private List<ApiLangValue> message;

	public long getId() {
		return id;
	}

	public int getCode() {
		return code;
	}

	public int getStatus() {
		return status;
	}

	public long getUserId() {
		return userId;
	}

	public ApiUser getUser() {
		return user;
	}

	public List<ApiLangValue> getMessage() {
		return message;
	}
}
