/*
 * A small stand-in replacing the JOAuth library (net.oauth.*), which no registry serves,
 * written from the callers of this library in org.elteren.common (logic/oauth, logic/login,
 * util/SessionUtil). Only the members they call are here.
 */
package net.oauth.consumer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import net.oauth.exception.OAuthException;
import net.oauth.signature.impl.OAuthHmacSha1Signature;

import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * The HTTP part shared by the two consumers: a POST of a form and the reading of a form-encoded
 * answer. Not part of the callers' API.
 */
final class OAuthHttp {
    private static final int TIMEOUT_MILLIS = 30000;

    private OAuthHttp() {
    }

    /**
     * POSTs the form (application/x-www-form-urlencoded, RFC 3986 encoded; no body when empty)
     * with the given Authorization header (none when null).
     * @return the answer body of a 2xx answer
     * @throws OAuthException on another status or a network fault
     */
    static String post(String url, String authorization, Map<String, String> form) throws OAuthException {
        if (url == null) {
            throw new OAuthException("No endpoint URL");
        }
        RequestConfig config = RequestConfig.custom().setConnectTimeout(TIMEOUT_MILLIS)
                .setConnectionRequestTimeout(TIMEOUT_MILLIS).setSocketTimeout(TIMEOUT_MILLIS).build();
        CloseableHttpClient client = HttpClients.custom().setDefaultRequestConfig(config).build();
        try {
            HttpPost post = new HttpPost(url);
            post.setHeader("Accept", "application/json, application/x-www-form-urlencoded, text/plain, */*");
            if (authorization != null) {
                post.setHeader("Authorization", authorization);
            }
            if (form != null && !form.isEmpty()) {
                post.setEntity(new StringEntity(formEncode(form),
                        ContentType.create("application/x-www-form-urlencoded", StandardCharsets.UTF_8)));
            }
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();
            String body = response.getEntity() == null ? ""
                    : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
            if (status < 200 || status >= 300) {
                throw new OAuthException("HTTP " + status + " from " + url + ": " + body);
            }
            return body;
        } catch (IOException ex) {
            throw new OAuthException("Request to " + url + " failed: " + ex.getMessage(), ex);
        } catch (IllegalArgumentException ex) {
            throw new OAuthException("Bad URL: " + url, ex);
        } finally {
            try {
                client.close();
            } catch (IOException ex) {
                // nothing left to release
            }
        }
    }

    /**
     * name=value&amp;... with RFC 3986 percent-encoding.
     */
    static String formEncode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(OAuthHmacSha1Signature.percentEncode(entry.getKey())).append('=')
                    .append(OAuthHmacSha1Signature.percentEncode(entry.getValue()));
        }
        return sb.toString();
    }

    /**
     * Reads name=value&amp;... (form-encoded) into a map in answer order.
     */
    static Map<String, String> parseForm(String body) {
        Map<String, String> result = new LinkedHashMap<String, String>();
        if (body == null) {
            return result;
        }
        for (String part : body.trim().split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String name = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? "" : part.substring(eq + 1);
            result.put(decode(name), decode(value));
        }
        return result;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            throw new IllegalStateException(ex);
        } catch (IllegalArgumentException ex) {
            return value;
        }
    }
}
