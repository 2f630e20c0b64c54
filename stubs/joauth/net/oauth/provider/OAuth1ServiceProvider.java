/*
 * A small stand-in replacing the JOAuth library (net.oauth.*), which no registry serves,
 * written from the callers of this library in org.elteren.common (logic/oauth, logic/login,
 * util/SessionUtil). Only the members they call are here.
 */
package net.oauth.provider;

/**
 * The three endpoints of an OAuth 1.0a service provider (RFC 5849).
 */
public class OAuth1ServiceProvider {
    private final String requestTokenUrl;
    private final String userAuthorizationUrl;
    private final String accessTokenUrl;

    public OAuth1ServiceProvider(String requestTokenUrl, String userAuthorizationUrl, String accessTokenUrl) {
        this.requestTokenUrl = requestTokenUrl;
        this.userAuthorizationUrl = userAuthorizationUrl;
        this.accessTokenUrl = accessTokenUrl;
    }

    public String getRequestTokenUrl() {
        return requestTokenUrl;
    }

    public String getUserAuthorizationUrl() {
        return userAuthorizationUrl;
    }

    public String getAccessTokenUrl() {
        return accessTokenUrl;
    }
}
