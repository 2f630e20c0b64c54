/*
 * Four fixed key constants, each identified by its name.
 */
package org.elteren.common.entity.type;

public enum SessionKey {

	LOGIN_USER,
	OAUTH_REQUEST_TOKEN,
	NEW_USER,
	PAGE_EDIT;
	
}
