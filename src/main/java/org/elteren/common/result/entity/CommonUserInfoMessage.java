/*
 * Settable, serializable message whose text is one string rather than ApiUserInfoMessage's
 * per-language list. The target user appears both as userId and as a nested CommonUserResult. The
 * two are set by separate setters.
 */
package org.elteren.common.result.entity;

import java.io.Serializable;

/**
 * A message to a user, in the viewer's language.
 */
public class CommonUserInfoMessage implements Serializable {

	private static final long serialVersionUID = 2591030867739173726L;

	private long id;
	private int code;
	private int status;
	private String message;
	private long userId;
	private CommonUserResult user;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public CommonUserResult getUser() {
		return user;
	}

	public void setUser(CommonUserResult user) {
		this.user = user;
	}
}
