package org.elteren.common.entitiy.external.interaction;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * This is used for preserving extra information during interaction with
 * external agency and the information itself is not error information
 */
public class ExternalInteractionInfoLogExtraInfo extends AbstractExternalInteractionLogExtraInfo {
	private final String message;
	public ExternalInteractionInfoLogExtraInfo(final String message) {
		super();
		this.message = message;
	}
	
	/**
	 * Jackson writes this value under the JSON key "msg", so renaming the getter does not change
	 * the logged output.
	 */
	@JsonProperty("msg")
	public String getMessage() {
		return message;
	}
	
}
