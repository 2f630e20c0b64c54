/*
 * Wraps an OAuth2Consumer to run the authorization-code flow for the provider named "facebook".
 * getAuthenticationUrl builds the URL the user is sent to, and getAccessToken exchanges the
 * returned code for a token string. Both derive the redirect URI through the same getCallbackUrl,
 * and OAuth 2 checks that the two redirect URIs match. So the exchange should use the same domain
 * and returnPath as the authorization request. The one-argument overloads pass an empty domain.
 */
package org.elteren.common.logic.oauth;

import net.oauth.consumer.OAuth2Consumer;
import net.oauth.enums.GrantType;
import net.oauth.enums.ResponseType;
import net.oauth.exception.OAuthException;
import net.oauth.parameters.OAuth2Parameters;
import net.oauth.token.v2.AccessToken;

import org.apache.log4j.Logger;
import org.elteren.common.logic.login.LoginProviderLogic;

public class FacebookConsumer {
    private static final Logger LOGGER = Logger.getLogger(FacebookConsumer.class);
    private static final String NAME = "facebook";

    /**
     * Supplied by JOAuthConsumer, which passes null here when the provider's base URL was
     * malformed.
     */
    private final OAuth2Consumer oAuth2Consumer;

    public FacebookConsumer(OAuth2Consumer oAuth2Consumer) {
        this.oAuth2Consumer = oAuth2Consumer;
    }

    public String getAuthenticationUrl(String returnPath) {
        return this.getAuthenticationUrl("", returnPath);
    }

    /**
     * Requests response type CODE with no state or scope. An OAuthException is logged and becomes
     * a null return, which callers must handle.
     */
    public String getAuthenticationUrl(String domain, String returnPath) {
        try {
            return this.oAuth2Consumer
                    .generateRequestAuthorizationUrl(
                            ResponseType.CODE,
                            this.getCallbackUrl(domain, returnPath),
                            null,
                            (String[]) null);
        } catch (OAuthException ex) {
            LOGGER.error(ex.getMessage(), ex);
            return null;
        }
    }

    public String getAccessToken(String authCode, String returnPath) throws OAuthException {
        return this.getAccessToken(authCode, "", returnPath);
    }

    /**
     * Unlike building the authorization URL, a failing exchange propagates OAuthException instead
     * of returning null.
     */
    public String getAccessToken(String authCode, String domain, String returnPath) throws OAuthException {
        OAuth2Parameters parameters = new OAuth2Parameters();
        parameters.setCode(authCode);
        parameters.setRedirectUri(this.getCallbackUrl(domain, returnPath));
        AccessToken accessToken = this.oAuth2Consumer
                .requestAcessToken(
                        GrantType.AUTHORIZATION_CODE,
                        parameters,
                        (String[]) null);
        return accessToken.getAccessToken();
    }

    private String getCallbackUrl(String domain, String returnPath) {
        return LoginProviderLogic.getCallbackUrl(NAME, domain, returnPath);
    }

}
