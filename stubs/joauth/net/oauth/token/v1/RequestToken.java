/*
 * A small stand-in replacing the JOAuth library (net.oauth.*), which no registry serves,
 * written from the callers of this library in org.elteren.common (logic/oauth, logic/login,
 * util/SessionUtil). Only the members they call are here.
 */
package net.oauth.token.v1;

import java.io.Serializable;

/**
 * An OAuth 1.0a temporary credential (oauth_token, oauth_token_secret). It is kept in the HTTP
 * session between the sign-in redirect and the callback.
 */
public class RequestToken implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String token;
    private final String tokenSecret;

    public RequestToken(String token, String tokenSecret) {
        this.token = token;
        this.tokenSecret = tokenSecret;
    }

    public String getToken() {
        return token;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }
}
