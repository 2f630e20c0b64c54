/*
 * A small stand-in replacing the JOAuth library (net.oauth.*), which no registry serves,
 * written from the callers of this library in org.elteren.common (logic/oauth, logic/login,
 * util/SessionUtil). Only the members they call are here.
 */
package net.oauth.token.v1;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * An OAuth 1.0a token credential. The provider's other answer parameters (for Twitter user_id
 * and screen_name) are kept in the additional parameters.
 */
public class AccessToken implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String token;
    private final String tokenSecret;
    private final HashMap<String, String> additionalParameters = new HashMap<String, String>();

    public AccessToken(String token, String tokenSecret, Map<String, String> additionalParameters) {
        this.token = token;
        this.tokenSecret = tokenSecret;
        if (additionalParameters != null) {
            this.additionalParameters.putAll(additionalParameters);
        }
    }

    public String getToken() {
        return token;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }

    /**
     * @return the answer parameters other than oauth_token and oauth_token_secret, never null
     */
    public Map<String, String> getAdditionalParameters() {
        return additionalParameters;
    }
}
