/*
 * The two shapes of LoginProvider; each constructor there accepts exactly one.
 */
package org.elteren.common.entity.type;

public enum LoginProviderType {

	OPENID,
	OAUTH;

}
