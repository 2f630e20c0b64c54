/*
 * Stand-in for the sign-in services, which are not rebuilt: Twitter's OAuth 1.0a endpoints,
 * Facebook's OAuth 2 endpoints and its graph "me" call, and (in OpenIdProvider) an OpenID 2.0
 * provider. One user signs in and always consents.
 */
package org.elteren.stub.signin;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.apache.commons.io.IOUtils;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Plain HTTP on 127.0.0.1 and a free port for the sign-in endpoints; HTTPS on 127.0.0.1:443 for
 * graph.facebook.com (certificate in stubs/signin/graph.facebook.com.p12, password changeit).
 */
public class SignInServices {
	private static final SecureRandom RANDOM = new SecureRandom();

	final String clientId;
	final String clientSecret;
	final String userId;
	final String firstName;
	final String lastName;
	final String email;

	private final HttpServer http;
	private final HttpsServer graph;

	/** request token -> {secret, callback, verifier} */
	private final Map<String, String[]> requestTokens = new ConcurrentHashMap<>();
	/** code -> redirect_uri */
	private final Map<String, String> codes = new ConcurrentHashMap<>();
	private final Map<String, Boolean> accessTokens = new ConcurrentHashMap<>();

	public SignInServices(String clientId, String clientSecret, String userId, String firstName, String lastName,
			String email) throws Exception {
		this.clientId = clientId;
		this.clientSecret = clientSecret;
		this.userId = userId;
		this.firstName = firstName;
		this.lastName = lastName;
		this.email = email;

		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream("stubs/signin/graph.facebook.com.p12")) {
			keyStore.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, "changeit".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		graph = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		graph.setHttpsConfigurator(new HttpsConfigurator(ssl));
		exact(graph, "/me", ex -> graphMe(ex));
		graph.start();

		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		exact(http, "/twitter/request_token", ex -> twitterRequestToken(ex));
		exact(http, "/twitter/authorize", ex -> twitterAuthorize(ex));
		exact(http, "/twitter/access_token", ex -> twitterAccessToken(ex));
		exact(http, "/facebook/dialog", ex -> facebookDialog(ex));
		exact(http, "/facebook/access_token", ex -> facebookAccessToken(ex));
		new OpenIdProvider(this).register(http);
		http.start();
	}

	/** @return http://127.0.0.1:port/ */
	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
		graph.stop(0);
	}

	private void twitterRequestToken(HttpExchange ex) throws IOException {
		Map<String, String> oauth = authorizationHeader(ex);
		String callback = oauth.get("oauth_callback");
		// oauth_timestamp and oauth_nonce are never checked in this stub, so a repeated or stale
		// signed request is accepted, while Twitter rejects requests whose timestamp is too far
		// from its clock.
		if (!checkSignature(ex, oauth, null) || callback == null) {
			send(ex, 401, "text/plain", "bad request token request");
			return;
		}
		String token = random();
		String secret = random();
		requestTokens.put(token, new String[] {secret, callback, null});
		send(ex, 200, "application/x-www-form-urlencoded",
				"oauth_token=" + token + "&oauth_token_secret=" + secret + "&oauth_callback_confirmed=true");
	}

	private void twitterAuthorize(HttpExchange ex) throws IOException {
		String token = query(ex).get("oauth_token");
		String[] request = token == null ? null : requestTokens.get(token);
		if (request == null) {
			send(ex, 400, "text/plain", "unknown oauth_token");
			return;
		}
		request[2] = random();
		redirect(ex, request[1], "oauth_token=" + enc(token) + "&oauth_verifier=" + request[2]);
	}

	private void twitterAccessToken(HttpExchange ex) throws IOException {
		Map<String, String> oauth = authorizationHeader(ex);
		String token = oauth.get("oauth_token");
		String[] request = token == null ? null : requestTokens.get(token);
		if (request == null || request[2] == null || !request[2].equals(oauth.get("oauth_verifier"))
				|| !checkSignature(ex, oauth, request[0])) {
			send(ex, 401, "text/plain", "bad access token request");
			return;
		}
		requestTokens.remove(token);
		send(ex, 200, "application/x-www-form-urlencoded", "oauth_token=" + random() + "&oauth_token_secret="
				+ random() + "&user_id=" + enc(userId) + "&screen_name=" + enc(firstName));
	}

	private void facebookDialog(HttpExchange ex) throws IOException {
		Map<String, String> q = query(ex);
		String redirectUri = q.get("redirect_uri");
		if (!"code".equals(q.get("response_type")) || !clientId.equals(q.get("client_id")) || redirectUri == null) {
			send(ex, 400, "text/plain", "bad authorization request");
			return;
		}
		String code = random();
		codes.put(code, redirectUri);
		// The state parameter is not passed back in this stub, unlike Facebook, which adds it to
		// the redirect as OAuth 2 requires; scope is ignored too.
		redirect(ex, redirectUri, "code=" + code);
	}

	private void facebookAccessToken(HttpExchange ex) throws IOException {
		Map<String, String> form = form(ex);
		String code = form.get("code");
		String redirectUri = code == null ? null : codes.remove(code);
		if (!"authorization_code".equals(form.get("grant_type")) || !clientId.equals(form.get("client_id"))
				|| !clientSecret.equals(form.get("client_secret")) || redirectUri == null
				|| !redirectUri.equals(form.get("redirect_uri"))) {
			send(ex, 400, "application/json", "{\"error\":\"invalid_grant\"}");
			return;
		}
		String token = random();
		accessTokens.put(token, Boolean.TRUE);
		// No expires_in is returned here, though Facebook's token response carries one.
		send(ex, 200, "application/json", "{\"access_token\":\"" + token + "\",\"token_type\":\"bearer\"}");
	}

	private void graphMe(HttpExchange ex) throws IOException {
		String token = query(ex).get("access_token");
		if (token == null || !accessTokens.containsKey(token)) {
			send(ex, 400, "application/json", "{\"error\":{\"message\":\"Invalid OAuth access token.\"}}");
			return;
		}
		// The fields parameter is ignored: this stub always returns only id and name, while the
		// Graph API returns the fields requested.
		send(ex, 200, "application/json",
				"{\"id\":\"" + userId + "\",\"name\":\"" + firstName + " " + lastName + "\"}");
	}

	/** Serves the path alone, not the paths below it. */
	static void exact(HttpServer server, String path, HttpHandler handler) {
		server.createContext(path, ex -> {
			if (ex.getRequestURI().getPath().equals(path)) {
				handler.handle(ex);
			} else {
				send(ex, 404, "text/plain", "not found");
			}
		});
	}

	/** The oauth_* parameters of an "Authorization: OAuth k="v", ..." header, decoded. */
	private static Map<String, String> authorizationHeader(HttpExchange ex) {
		Map<String, String> result = new LinkedHashMap<>();
		String header = ex.getRequestHeaders().getFirst("Authorization");
		if (header == null || !header.startsWith("OAuth ")) {
			return result;
		}
		for (String part : header.substring(6).split(",")) {
			String[] nv = part.trim().split("=", 2);
			if (nv.length == 2 && !nv[0].equals("realm")) {
				result.put(dec(nv[0]), dec(nv[1].replaceAll("^\"|\"$", "")));
			}
		}
		return result;
	}

	/**
	 * RFC 5849 3.4: the HMAC-SHA1 of the signature base string (method, base string URI, the
	 * sorted encoded oauth_* and query parameters) keyed by the consumer secret and token secret.
	 */
	private boolean checkSignature(HttpExchange ex, Map<String, String> oauth, String tokenSecret) {
		if (!clientId.equals(oauth.get("oauth_consumer_key"))
				|| !"HMAC-SHA1".equals(oauth.get("oauth_signature_method")) || oauth.get("oauth_signature") == null) {
			return false;
		}
		List<String[]> params = new ArrayList<>();
		for (Map.Entry<String, String> e : oauth.entrySet()) {
			if (!e.getKey().equals("oauth_signature")) {
				params.add(new String[] {enc(e.getKey()), enc(e.getValue())});
			}
		}
		// Only the oauth_* header values and the query go into the base string here; RFC 5849 also
		// takes form-encoded body parameters, so a signed POST with a form body would be checked
		// differently than by Twitter.
		for (Map.Entry<String, String> e : query(ex).entrySet()) {
			params.add(new String[] {enc(e.getKey()), enc(e.getValue())});
		}
		params.sort((a, b) -> a[0].equals(b[0]) ? a[1].compareTo(b[1]) : a[0].compareTo(b[0]));
		StringBuilder normalized = new StringBuilder();
		for (String[] p : params) {
			normalized.append(normalized.length() == 0 ? "" : "&").append(p[0]).append('=').append(p[1]);
		}
		String uri = "http://" + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI().getRawPath();
		String base = ex.getRequestMethod() + "&" + enc(uri) + "&" + enc(normalized.toString());
		String key = enc(clientSecret) + "&" + (tokenSecret == null ? "" : enc(tokenSecret));
		return hmac("HmacSHA1", key.getBytes(StandardCharsets.UTF_8), base).equals(oauth.get("oauth_signature"));
	}

	static String hmac(String algorithm, byte[] key, String text) {
		try {
			Mac mac = Mac.getInstance(algorithm);
			mac.init(new SecretKeySpec(key, algorithm));
			return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String random() {
		byte[] bytes = new byte[12];
		RANDOM.nextBytes(bytes);
		return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
	}

	/** RFC 3986 percent-encoding of everything but the unreserved characters. */
	static String enc(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static String dec(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static Map<String, String> parse(String encoded) {
		Map<String, String> result = new LinkedHashMap<>();
		if (encoded != null) {
			for (String part : encoded.split("&")) {
				String[] nv = part.split("=", 2);
				if (!nv[0].isEmpty()) {
					result.put(dec(nv[0]), nv.length == 2 ? dec(nv[1]) : "");
				}
			}
		}
		return result;
	}

	static Map<String, String> query(HttpExchange ex) {
		return parse(ex.getRequestURI().getRawQuery());
	}

	static Map<String, String> form(HttpExchange ex) throws IOException {
		try (InputStream in = ex.getRequestBody()) {
			return parse(IOUtils.toString(in, StandardCharsets.UTF_8));
		}
	}

	/** 302 to the URL with the encoded parameters added to its query. */
	static void redirect(HttpExchange ex, String url, String params) throws IOException {
		ex.getResponseHeaders().set("Location", url + (url.contains("?") ? "&" : "?") + params);
		ex.sendResponseHeaders(302, -1);
		ex.close();
	}

	static void send(HttpExchange ex, int status, String contentType, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", contentType + "; charset=UTF-8");
		if (ex.getRequestMethod().equals("HEAD")) {
			ex.sendResponseHeaders(status, -1);
		} else {
			ex.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(bytes);
			}
		}
		ex.close();
	}
}
