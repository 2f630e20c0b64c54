/*
 * A small stand-in replacing the JOAuth library (net.oauth.*), which no registry serves,
 * written from the callers of this library in org.elteren.common (logic/oauth, logic/login,
 * util/SessionUtil). Only the members they call are here.
 */
package net.oauth.parameters;

/**
 * The parameters of an OAuth 2 access token request.
 */
public class OAuth2Parameters {
    private String code;
    private String redirectUri;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }
}
