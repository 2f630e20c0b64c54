/*
 * A small stand-in replacing the JOAuth library (net.oauth.*), which no registry serves,
 * written from the callers of this library in org.elteren.common (logic/oauth, logic/login,
 * util/SessionUtil). Only the members they call are here.
 */
package net.oauth.token.v1;

import java.io.Serializable;

/**
 * The oauth_token and oauth_verifier given back to the callback after the user authorized.
 */
public class AuthorizedToken implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String token;
    private final String verifier;

    public AuthorizedToken(String token, String verifier) {
        this.token = token;
        this.verifier = verifier;
    }

    public String getToken() {
        return token;
    }

    public String getVerifier() {
        return verifier;
    }
}
