/*
 * A small stand-in replacing the JOAuth library (net.oauth.*), which no registry serves,
 * written from the callers of this library in org.elteren.common (logic/oauth, logic/login,
 * util/SessionUtil). Only the members they call are here.
 */
package net.oauth.consumer;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import net.oauth.enums.GrantType;
import net.oauth.enums.ResponseType;
import net.oauth.exception.OAuthException;
import net.oauth.parameters.OAuth2Parameters;
import net.oauth.provider.OAuth2ServiceProvider;
import net.oauth.token.v2.AccessToken;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * An OAuth 2 client (RFC 6749, authorization code grant): the authorization URL and the
 * code-for-token exchange.
 */
public class OAuth2Consumer {
    private final String clientId;
    private final String clientSecret;
    private final OAuth2ServiceProvider serviceProvider;

    public OAuth2Consumer(String clientId, String clientSecret, OAuth2ServiceProvider serviceProvider) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.serviceProvider = serviceProvider;
    }

    /**
     * @param responseType the response_type
     * @param redirectUri the redirect_uri, or null
     * @param state the state, or null
     * @param scope the scopes (joined with spaces), or null
     * @return the authorization URL with response_type, client_id, redirect_uri, scope and state
     */
    public String generateRequestAuthorizationUrl(ResponseType responseType, String redirectUri,
            String state, String... scope) throws OAuthException {
        String url = serviceProvider.getAuthorizationUrl();
        if (url == null) {
            throw new OAuthException("No authorization URL");
        }
        if (responseType == null) {
            throw new OAuthException("No response type");
        }
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("response_type", responseType.getValue());
        params.put("client_id", clientId);
        if (redirectUri != null) {
            params.put("redirect_uri", redirectUri);
        }
        String scopes = join(scope);
        if (scopes != null) {
            params.put("scope", scopes);
        }
        if (state != null) {
            params.put("state", state);
        }
        return url + (url.indexOf('?') < 0 ? "?" : "&") + OAuthHttp.formEncode(params);
    }

    /**
     * POSTs grant_type, code, redirect_uri, client_id, client_secret (and scope) to the access
     * token URL and reads access_token from a JSON or a form-encoded answer.
     */
    public AccessToken requestAcessToken(GrantType grantType, OAuth2Parameters parameters,
            String... scope) throws OAuthException {
        if (grantType != GrantType.AUTHORIZATION_CODE) {
            throw new OAuthException("Unsupported grant type: " + grantType);
        }
        if (parameters == null || parameters.getCode() == null) {
            throw new OAuthException("No authorization code");
        }
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("grant_type", grantType.getValue());
        form.put("code", parameters.getCode());
        if (parameters.getRedirectUri() != null) {
            form.put("redirect_uri", parameters.getRedirectUri());
        }
        form.put("client_id", clientId);
        form.put("client_secret", clientSecret);
        String scopes = join(scope);
        if (scopes != null) {
            form.put("scope", scopes);
        }
        String body = OAuthHttp.post(serviceProvider.getAccessTokenUrl(), null, form).trim();

        String accessToken;
        String error;
        if (body.startsWith("{")) {
            JsonNode json;
            try {
                json = new ObjectMapper().readTree(body);
            } catch (IOException ex) {
                throw new OAuthException("Unreadable answer: " + body, ex);
            }
            accessToken = json.hasNonNull("access_token") ? json.get("access_token").asText() : null;
            error = json.hasNonNull("error") ? json.get("error").toString() : null;
        } else {
            Map<String, String> answer = OAuthHttp.parseForm(body);
            accessToken = answer.get("access_token");
            error = answer.get("error");
        }
        if (accessToken == null || accessToken.isEmpty()) {
            throw new OAuthException("No access_token in the answer" + (error == null ? "" : " (" + error + ")")
                    + ": " + body);
        }
        return new AccessToken(accessToken);
    }

    private static String join(String[] scope) {
        if (scope == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String s : scope) {
            if (s != null && !s.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(s);
            }
        }
        return sb.length() == 0 ? null : sb.toString();
    }
}
