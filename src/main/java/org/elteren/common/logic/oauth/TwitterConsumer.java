/*
 * Runs the three-legged OAuth 1 flow for the provider named "twitter" over an OAuth1Consumer.
 * getRequestToken obtains an unauthorized token bound to a callback URL, and getAuthenticationUrl
 * turns that token into the URL the user visits. getAccessToken exchanges the same request token,
 * plus the token and verifier sent back to the callback, for an access token. The caller must keep
 * the request token between the first and last steps. Each request is signed with HMAC-SHA1, and
 * each step reports failure by logging and returning null.
 */
package org.elteren.common.logic.oauth;

import net.oauth.consumer.OAuth1Consumer;
import net.oauth.exception.OAuthException;
import net.oauth.signature.impl.OAuthHmacSha1Signature;
import net.oauth.token.v1.AccessToken;
import net.oauth.token.v1.AuthorizedToken;
import net.oauth.token.v1.RequestToken;

import org.apache.log4j.Logger;
import org.elteren.common.logic.login.LoginProviderLogic;

public class TwitterConsumer {
    private static final Logger LOGGER = Logger.getLogger(TwitterConsumer.class);
    private static final String NAME = "twitter";

    private final OAuth1Consumer oAuth1Consumer;

    public TwitterConsumer(OAuth1Consumer oAuth1Consumer) {
        this.oAuth1Consumer = oAuth1Consumer;
    }

    public RequestToken getRequestToken(String returnPath) {
        return this.getRequestToken("", returnPath);
    }

    /**
     * The callback URL is built from domain and returnPath. The one-argument overload passes an
     * empty domain.
     */
    public RequestToken getRequestToken(String domain, String returnPath) {
        try {
            return this.oAuth1Consumer
                    .requestUnauthorizedToken(
                            null,
                            this.getCallbackUrl(domain, returnPath),
                            null,
                            new OAuthHmacSha1Signature());
        } catch (OAuthException ex) {
            LOGGER.error(ex.getMessage(), ex);
            return null;
        }
    }

    public String getAuthenticationUrl(RequestToken requestToken) {
        try {
            return this.oAuth1Consumer.createOAuthUserAuthorizationUrl(requestToken, null);
        } catch (OAuthException ex) {
            LOGGER.warn(ex.getMessage(), ex);
            return null;
        }
    }

    public AccessToken getAccessToken(RequestToken requestToken, String token, String verifier) {
        try {
            // token and verifier are the values the provider adds to the callback once the user
            // approves access.
            AuthorizedToken authorizedToken = new AuthorizedToken(token, verifier);
            return this.oAuth1Consumer
                    .requestAccessToken(
                            null,
                            requestToken,
                            authorizedToken,
                            new OAuthHmacSha1Signature());
        } catch (OAuthException ex) {
            LOGGER.warn(ex.getMessage(), ex);
            return null;
        }
    }

    private String getCallbackUrl(String domain, String returnPath) {
        return LoginProviderLogic.getCallbackUrl(NAME, domain, returnPath);
    }

}
