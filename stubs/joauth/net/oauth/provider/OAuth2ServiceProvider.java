/*
 * A small stand-in replacing the JOAuth library (net.oauth.*), which no registry serves,
 * written from the callers of this library in org.elteren.common (logic/oauth, logic/login,
 * util/SessionUtil). Only the members they call are here.
 */
package net.oauth.provider;

/**
 * The two endpoints of an OAuth 2 service provider (RFC 6749).
 */
public class OAuth2ServiceProvider {
    private final String authorizationUrl;
    private final String accessTokenUrl;

    public OAuth2ServiceProvider(String authorizationUrl, String accessTokenUrl) {
        this.authorizationUrl = authorizationUrl;
        this.accessTokenUrl = accessTokenUrl;
    }

    public String getAuthorizationUrl() {
        return authorizationUrl;
    }

    public String getAccessTokenUrl() {
        return accessTokenUrl;
    }
}
