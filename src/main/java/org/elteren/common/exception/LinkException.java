/*
 * Checked exception holding a message, a cause or both, which the consumer logic catches around
 * client service calls.
 */
package org.elteren.common.exception;

public class LinkException extends Exception {

    private static final long serialVersionUID = 1L;

    public LinkException(Throwable t) {
		super(t);
	}
	
	public LinkException(String s) {
		super(s);
	}

	public LinkException(String message, Throwable cause) {
		super(message, cause);
	}
	
}
