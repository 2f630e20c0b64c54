/*
 * A small stand-in replacing the JOAuth library (net.oauth.*), which no registry serves,
 * written from the callers of this library in org.elteren.common (logic/oauth, logic/login,
 * util/SessionUtil). Only the members they call are here.
 */
package net.oauth.signature.impl;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.oauth.exception.OAuthException;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.HmacAlgorithms;
import org.apache.commons.codec.digest.HmacUtils;

/**
 * The HMAC-SHA1 signature method of OAuth 1.0a (RFC 5849, 3.4.1 and 3.4.2).
 */
public class OAuthHmacSha1Signature {

    public static final String METHOD = "HMAC-SHA1";

    public String getSignatureMethod() {
        return METHOD;
    }

    /**
     * Signs a request.
     * @param httpMethod GET, POST...
     * @param url the request URL; its query parameters are signed as well
     * @param params the oauth_* parameters (without oauth_signature and realm) and the form body
     *        parameters, not encoded
     * @param consumerSecret the consumer secret
     * @param tokenSecret the token secret, or null when there is no token yet
     * @return the base64 signature, not encoded
     */
    public String sign(String httpMethod, String url, Map<String, String> params,
            String consumerSecret, String tokenSecret) throws OAuthException {
        String key = percentEncode(consumerSecret) + "&" + percentEncode(tokenSecret);
        byte[] mac = new HmacUtils(HmacAlgorithms.HMAC_SHA_1, key.getBytes(StandardCharsets.UTF_8))
                .hmac(getBaseString(httpMethod, url, params).getBytes(StandardCharsets.UTF_8));
        return Base64.encodeBase64String(mac);
    }

    /**
     * The signature base string: METHOD&amp;encoded base URI&amp;encoded normalized parameters.
     */
    public String getBaseString(String httpMethod, String url, Map<String, String> params) throws OAuthException {
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException ex) {
            throw new OAuthException("Bad URL: " + url, ex);
        }
        if (uri.getScheme() == null || uri.getHost() == null) {
            throw new OAuthException("Bad URL: " + url);
        }
        String scheme = uri.getScheme().toLowerCase(Locale.ENGLISH);
        int port = uri.getPort();
        boolean defaultPort = port == -1 || ("http".equals(scheme) && port == 80)
                || ("https".equals(scheme) && port == 443);
        String path = uri.getRawPath();
        String baseUri = scheme + "://" + uri.getHost().toLowerCase(Locale.ENGLISH)
                + (defaultPort ? "" : ":" + port) + ((path == null || path.isEmpty()) ? "/" : path);

        List<String[]> pairs = new ArrayList<String[]>();
        String query = uri.getRawQuery();
        if (query != null && !query.isEmpty()) {
            for (String part : query.split("&")) {
                if (part.isEmpty()) {
                    continue;
                }
                int eq = part.indexOf('=');
                String name = eq < 0 ? part : part.substring(0, eq);
                String value = eq < 0 ? "" : part.substring(eq + 1);
                pairs.add(new String[] {percentEncode(decode(name)), percentEncode(decode(value))});
            }
        }
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                pairs.add(new String[] {percentEncode(entry.getKey()), percentEncode(entry.getValue())});
            }
        }
        Collections.sort(pairs, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                int c = a[0].compareTo(b[0]);
                return c != 0 ? c : a[1].compareTo(b[1]);
            }
        });
        StringBuilder normalized = new StringBuilder();
        for (String[] pair : pairs) {
            if (normalized.length() > 0) {
                normalized.append('&');
            }
            normalized.append(pair[0]).append('=').append(pair[1]);
        }
        return httpMethod.toUpperCase(Locale.ENGLISH) + "&" + percentEncode(baseUri) + "&"
                + percentEncode(normalized.toString());
    }

    /**
     * Percent-encoding of RFC 5849 3.6 (RFC 3986: all but ALPHA, DIGIT, '-', '.', '_', '~',
     * UTF-8, upper case hex). Null gives "".
     */
    public static String percentEncode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8")
                    .replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
