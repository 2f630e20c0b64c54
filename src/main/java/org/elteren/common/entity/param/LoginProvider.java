/*
 * Holds the settings for one external login provider in one of two shapes, chosen by its auth
 * type: an OpenID provider with only a discovery URL, or an OAuth provider with token endpoints
 * and consumer credentials. Each constructor accepts only its own type and throws a
 * RuntimeException for any other. The fields of the other shape stay null. Values are set only at
 * construction and read through getters, since the class has no setters.
 */
package org.elteren.common.entity.param;

import org.elteren.common.entity.type.LoginProviderType;

public class LoginProvider {
	private int id;
	private String name;
	private LoginProviderType authType;
	private String discoveryURL;
	private String baseURL;
	private String requestTokenURL;
	private String userAuthorizationURL;
	private String accessTokenURL;
	private String consumerKey;
	private String consumerSecret;
	
	/**
	 * Accepts only OPENID; every OAuth field remains null.
	 */
	public LoginProvider(int id, String name, LoginProviderType type, String discoveryURL) {
		if (type == LoginProviderType.OPENID) {
			this.id = id;
			this.name = name;
			this.authType = type;
			this.discoveryURL = discoveryURL;
		} else {
			throw new RuntimeException("Unexpected auth type :" + type + " (" + id + ", " + name + ")");
		}
	}

	/**
	 * Accepts only OAUTH and leaves discoveryURL null; the exception message carries the type, id
	 * and name.
	 */
	public LoginProvider(int id, String name, LoginProviderType authType, String baseURL, String requestTokenURL,
			String userAuthorizationURL, String accessTokenURL, String consumerKey, String consumerSecret) {
		if (authType == LoginProviderType.OAUTH) {
			this.id = id;
			this.name = name;
			this.authType = authType;
			this.baseURL = baseURL;
			this.requestTokenURL = requestTokenURL;
			this.userAuthorizationURL = userAuthorizationURL;
			this.accessTokenURL = accessTokenURL;
			this.consumerKey = consumerKey;
			this.consumerSecret = consumerSecret;
		} else {
			throw new RuntimeException("Unexpected auth type :" + authType + " (" + id + ", " + name + ")");
		}
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public LoginProviderType getAuthType() {
		return authType;
	}

	public String getDiscoveryURL() {
		return discoveryURL;
	}

	public String getBaseURL() {
		return baseURL;
	}
	
	public String getRequestTokenURL() {
		return requestTokenURL;
	}
	
	public String getUserAuthorizationURL() {
		return userAuthorizationURL;
	}
	
	public String getAccessTokenURL() {
		return accessTokenURL;
	}
	
	public String getConsumerKey() {
		return consumerKey;
	}
	
	public String getConsumerSecret() {
		return consumerSecret;
	}

}
