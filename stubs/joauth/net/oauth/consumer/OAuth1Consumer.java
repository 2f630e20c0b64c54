/*
 * A small stand-in replacing the JOAuth library (net.oauth.*), which no registry serves,
 * written from the callers of this library in org.elteren.common (logic/oauth, logic/login,
 * util/SessionUtil). Only the members they call are here.
 */
package net.oauth.consumer;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

import net.oauth.exception.OAuthException;
import net.oauth.provider.OAuth1ServiceProvider;
import net.oauth.signature.impl.OAuthHmacSha1Signature;
import net.oauth.token.v1.AccessToken;
import net.oauth.token.v1.AuthorizedToken;
import net.oauth.token.v1.RequestToken;

/**
 * An OAuth 1.0a consumer (RFC 5849): temporary credentials, user authorization URL, token
 * credentials. Requests are POSTs signed in the Authorization header.
 */
public class OAuth1Consumer {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String consumerKey;
    private final String consumerSecret;
    private final OAuth1ServiceProvider serviceProvider;

    public OAuth1Consumer(String consumerKey, String consumerSecret, OAuth1ServiceProvider serviceProvider) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.serviceProvider = serviceProvider;
    }

    /**
     * Asks the request token URL for a temporary credential.
     * @param realm the realm of the Authorization header, or null
     * @param callbackUrl the oauth_callback, or null for "oob"
     * @param additionalParameters form parameters sent (and signed) with the request, or null
     * @param signature the signature method
     */
    public RequestToken requestUnauthorizedToken(String realm, String callbackUrl,
            Map<String, String> additionalParameters, OAuthHmacSha1Signature signature) throws OAuthException {
        Map<String, String> oauth = this.oauthParameters(signature);
        oauth.put("oauth_callback", callbackUrl == null ? "oob" : callbackUrl);
        Map<String, String> answer = this.signedPost(serviceProvider.getRequestTokenUrl(), realm, oauth,
                additionalParameters, null, signature);
        String token = answer.get("oauth_token");
        String tokenSecret = answer.get("oauth_token_secret");
        if (token == null || tokenSecret == null) {
            throw new OAuthException("No oauth_token or oauth_token_secret in the answer: " + answer);
        }
        String confirmed = answer.get("oauth_callback_confirmed");
        if (confirmed != null && !"true".equals(confirmed)) {
            throw new OAuthException("Callback not confirmed: " + answer);
        }
        return new RequestToken(token, tokenSecret);
    }

    /**
     * @return the user authorization URL with oauth_token (and the additional parameters) added
     */
    public String createOAuthUserAuthorizationUrl(RequestToken requestToken,
            Map<String, String> additionalParameters) throws OAuthException {
        String url = serviceProvider.getUserAuthorizationUrl();
        if (url == null) {
            throw new OAuthException("No user authorization URL");
        }
        if (requestToken == null || requestToken.getToken() == null) {
            throw new OAuthException("No request token");
        }
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("oauth_token", requestToken.getToken());
        if (additionalParameters != null) {
            params.putAll(additionalParameters);
        }
        return url + (url.indexOf('?') < 0 ? "?" : "&") + OAuthHttp.formEncode(params);
    }

    /**
     * Exchanges the authorized request token for a token credential.
     * @param realm the realm of the Authorization header, or null
     * @param requestToken the request token (its secret signs the request)
     * @param authorizedToken the oauth_token and oauth_verifier of the callback
     * @param signature the signature method
     */
    public AccessToken requestAccessToken(String realm, RequestToken requestToken,
            AuthorizedToken authorizedToken, OAuthHmacSha1Signature signature) throws OAuthException {
        if (requestToken == null) {
            throw new OAuthException("No request token");
        }
        if (authorizedToken == null || authorizedToken.getVerifier() == null) {
            throw new OAuthException("No oauth_verifier (authorization denied?)");
        }
        if (authorizedToken.getToken() != null && !authorizedToken.getToken().equals(requestToken.getToken())) {
            throw new OAuthException("The authorized token " + authorizedToken.getToken()
                    + " is not the request token " + requestToken.getToken());
        }
        Map<String, String> oauth = this.oauthParameters(signature);
        oauth.put("oauth_token", requestToken.getToken());
        oauth.put("oauth_verifier", authorizedToken.getVerifier());
        Map<String, String> answer = this.signedPost(serviceProvider.getAccessTokenUrl(), realm, oauth,
                null, requestToken.getTokenSecret(), signature);
        String token = answer.remove("oauth_token");
        String tokenSecret = answer.remove("oauth_token_secret");
        if (token == null || tokenSecret == null) {
            throw new OAuthException("No oauth_token or oauth_token_secret in the answer: " + answer);
        }
        return new AccessToken(token, tokenSecret, answer);
    }

    private Map<String, String> oauthParameters(OAuthHmacSha1Signature signature) {
        byte[] nonce = new byte[16];
        RANDOM.nextBytes(nonce);
        StringBuilder hex = new StringBuilder();
        for (byte b : nonce) {
            hex.append(String.format("%02x", b & 0xff));
        }
        Map<String, String> oauth = new LinkedHashMap<String, String>();
        oauth.put("oauth_consumer_key", consumerKey);
        oauth.put("oauth_signature_method", signature.getSignatureMethod());
        oauth.put("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000L));
        oauth.put("oauth_nonce", hex.toString());
        oauth.put("oauth_version", "1.0");
        return oauth;
    }

    private Map<String, String> signedPost(String url, String realm, Map<String, String> oauth,
            Map<String, String> form, String tokenSecret, OAuthHmacSha1Signature signature) throws OAuthException {
        if (url == null) {
            throw new OAuthException("No endpoint URL");
        }
        if (signature == null) {
            throw new OAuthException("No signature method");
        }
        Map<String, String> signed = new LinkedHashMap<String, String>(oauth);
        if (form != null) {
            signed.putAll(form);
        }
        oauth.put("oauth_signature", signature.sign("POST", url, signed, consumerSecret, tokenSecret));
        StringBuilder header = new StringBuilder("OAuth ");
        if (realm != null) {
            header.append("realm=\"").append(OAuthHmacSha1Signature.percentEncode(realm)).append("\", ");
        }
        boolean first = true;
        for (Map.Entry<String, String> entry : oauth.entrySet()) {
            if (!first) {
                header.append(", ");
            }
            first = false;
            header.append(OAuthHmacSha1Signature.percentEncode(entry.getKey())).append("=\"")
                    .append(OAuthHmacSha1Signature.percentEncode(entry.getValue())).append('"');
        }
        return OAuthHttp.parseForm(OAuthHttp.post(url, header.toString(), form));
    }
}
