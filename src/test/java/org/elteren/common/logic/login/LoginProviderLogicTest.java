/*
 * Drives three sign-in flows of LoginProviderLogic end to end against a SignInServices server that
 * starts once for the class: OpenID, an OAuth flow that trades a code, and an OAuth flow that uses
 * a request token and a verifier. Each test asks the logic for a redirect and lets follow GET it,
 * capturing the 302 back to CALLBACK as a servlet-style parameter map. It then passes those
 * parameters, with any attributes the first step returned for the session, to the matching
 * callback method. Providers are held in static state of LoginProviderLogic that startServices
 * sets, so all tests share them.
 */
package org.elteren.common.logic.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import net.oauth.token.v1.RequestToken;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.elteren.common.entity.param.LoginProvider;
import org.elteren.common.entity.param.LoginProviderCallback;
import org.elteren.common.entity.param.LoginProviderResponse;
import org.elteren.common.entity.type.SessionKey;
import org.elteren.common.util.SessionUtil.SessionUtilBuilder;
import org.elteren.stub.signin.SignInServices;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Sign-in through the stand-in of the sign-in services; graph.facebook.com reaches it through the
 * JVM settings of the surefire configuration.
 */
class LoginProviderLogicTest {
	/**
	 * follow requires every redirect Location to begin with this value plus the provider path. The
	 * redirect is never followed any further, so nothing has to answer at this address.
	 */
	private static final String CALLBACK = "http://127.0.0.1:8080/callback/";
	private static SignInServices services;

	@BeforeAll
	static void startServices() throws Exception {
		// The key and secret must equal the last two arguments of both OAuth registrations below.
		// The id, names and email are the identity that each test expects back.
		services = new SignInServices("app-key", "app-secret", "4711", "Hanako", "Sato", "hanako@example.org");
		String base = services.baseUrl();
		LoginProviderLogic.setCallbackUrl(CALLBACK);
		LoginProviderLogic.addOpenIdProvider(1, "openid", base + "openid/server");
		// Facebook gets no request-token path (null) while twitter gets one, matching the code
		// exchange and the token-plus-verifier exchange that their tests drive.
		LoginProviderLogic.addOAuthProvider(2, "facebook", base + "facebook/", null, "dialog", "access_token",
				"app-key", "app-secret");
		LoginProviderLogic.addOAuthProvider(3, "twitter", base + "twitter/", "request_token", "authorize",
				"access_token", "app-key", "app-secret");
	}

	@AfterAll
	static void stopServices() {
		services.stop();
	}

	@Test
	void openIdSignIn() throws Exception {
		LoginProvider provider = LoginProviderLogic.getProviderByName("openid");
		LoginProviderResponse response = LoginProviderLogic.openIdAuth(provider, "", "/works");
		MockHttpSession session = new MockHttpSession();
		// The response's attributes are copied into a mock session the way a servlet would keep
		// them, and the discovery stored under openid-disc is read back for the callback.
		response.getAttributeMap().forEach(session::setAttribute);

		// The return path /works comes back URL-encoded in the r parameter, hence
		// openid?r=%2Fworks.
		LoginProviderCallback callback = LoginProviderLogic.openIdCallback(provider,
				follow(response.getRedirectUrl(), "openid?r=%2Fworks"), session.getAttribute("openid-disc"));

		assertTrue(callback.isValid());
		assertEquals("4711", callback.getUser().getId());
		// The same identity comes back in three name forms: joined with an underscore over OpenID,
		// with a space over Facebook, and as the first name alone over Twitter.
		assertEquals("Hanako_Sato", callback.getUser().getName());
		assertEquals("hanako@example.org", callback.getUser().getEmail());
		assertEquals("openid", callback.getProvider().getName());
	}

	@Test
	void facebookSignIn() throws Exception {
		LoginProviderResponse response = LoginProviderLogic.oauthFacebook("", "/works");
		// follow wraps each value in a one-element array, so [0] takes the only code.
		String code = follow(response.getRedirectUrl(), "facebook?r=%2Fworks").get("code")[0];

		LoginProviderCallback callback = LoginProviderLogic.oauthFacebookCallback(
				LoginProviderLogic.getProviderByName("facebook"), code, "", "/works");

		assertTrue(callback.isValid());
		assertEquals("4711", callback.getUser().getId());
		assertEquals("Hanako Sato", callback.getUser().getName());
	}

	@Test
	void twitterSignIn() throws Exception {
		LoginProviderResponse response = LoginProviderLogic.oauthTwitter("", "/works");
		MockHttpSession session = new MockHttpSession();
		response.getAttributeMap().forEach(session::setAttribute);
		Map<String, String[]> params = follow(response.getRedirectUrl(), "twitter?r=%2Fworks");

		// The request token that oauthTwitter put in the session attributes is read back through
		// SessionUtil and paired with the token and verifier from the redirect.
		LoginProviderCallback callback = LoginProviderLogic.oauthTwitterCallback(
				LoginProviderLogic.getProviderByName("twitter"),
				SessionUtilBuilder.createSessionUtil(session).getOAuthRequestToken(),
				params.get("oauth_token")[0], params.get("oauth_verifier")[0], "/works");

		assertTrue(callback.isValid());
		assertEquals("4711", callback.getUser().getId());
		assertEquals("Hanako", callback.getUser().getName());
	}

	@Test
	void refusedSignInsGiveInvalidCallbacks() throws Exception {
		LoginProvider facebook = LoginProviderLogic.getProviderByName("facebook");
		assertTrue(LoginProviderLogic.oauthFacebookCallback(facebook, " ", "", "").isInvalid());

		LoginProvider openId = LoginProviderLogic.getProviderByName("openid");
		LoginProviderResponse response = LoginProviderLogic.openIdAuth(openId, "", "");
		Map<String, String[]> tampered = follow(response.getRedirectUrl(), "openid");
		// Altering one returned parameter after the redirect must make the callback invalid.
		tampered.put("openid.ext1.value.email", new String[] {"mallory@example.org"});
		assertTrue(LoginProviderLogic.openIdCallback(openId, tampered, response.getAttribute("openid-disc"))
				.isInvalid());
		// A redirect from a second auth with another return path is checked against the first
		// auth's discovery, and then against no discovery at all; both checks must fail.
		Map<String, String[]> returnedElsewhere = follow(LoginProviderLogic.openIdAuth(openId, "", "/elsewhere")
				.getRedirectUrl(), "openid?r=%2Felsewhere");
		assertTrue(LoginProviderLogic.openIdCallback(openId, returnedElsewhere, response.getAttribute("openid-disc"))
				.isInvalid());
		assertTrue(LoginProviderLogic.openIdCallback(openId, returnedElsewhere, null).isInvalid());

		LoginProviderResponse twitter = LoginProviderLogic.oauthTwitter("", "");
		Map<String, String[]> params = follow(twitter.getRedirectUrl(), "twitter");
		// The token is read straight from the response attribute under
		// SessionKey.OAUTH_REQUEST_TOKEN, with no session in between. The genuine token with a
		// made-up verifier must still be refused.
		assertTrue(LoginProviderLogic.oauthTwitterCallback(LoginProviderLogic.getProviderByName("twitter"),
				(RequestToken) twitter.getAttribute(SessionKey.OAUTH_REQUEST_TOKEN.toString()),
				params.get("oauth_token")[0], "guessed", "").isInvalid());
	}

	/**
	 * GETs the URL at the stand-in as a browser would and reads the parameters of the redirect
	 * to the callback, as the callback's request would give them.
	 */
	private static Map<String, String[]> follow(String url, String callbackPath) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Without this, HttpURLConnection would go on to the callback URL itself and the Location
		// header would be lost.
		connection.setInstanceFollowRedirects(false);
		assertEquals(302, connection.getResponseCode());
		String location = connection.getHeaderField("Location");
		assertTrue(location.startsWith(CALLBACK + callbackPath), location);
		Map<String, String[]> params = new LinkedHashMap<>();
		// A repeated name keeps only its last value, since put replaces the earlier one. The map
		// stays mutable, which the tampering test relies on.
		for (NameValuePair pair : URLEncodedUtils.parse(URI.create(location), StandardCharsets.UTF_8)) {
			params.put(pair.getName(), new String[] {pair.getValue()});
		}
		return params;
	}
}
