/*
 * Builds per-request cookie, session and login helpers over Spring mock servlet objects and checks
 * the login round trip. Setting a login user puts it in the session and writes an encrypted
 * cookie. A later request carrying only that cookie rebuilds the user from the database. Passing
 * the same MockHttpSession to several Calls stands for one browser session, while a new
 * MockHttpSession stands for a new one. The tests also cover cookies that must not log anyone in,
 * the language cookie, and session-held flags and tokens.
 */
package org.elteren.common.logic.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.persistence.EntityManager;
import javax.servlet.http.Cookie;

import net.oauth.token.v1.RequestToken;

import org.elteren.common.entity.param.SessionUser;
import org.elteren.common.util.CookieUtil;
import org.elteren.common.util.LinkCommonUtils;
import org.elteren.common.util.SessionUtil;
import org.elteren.service.accessor.db.AbstractDbAccessor;
import org.elteren.service.accessor.db.UserAccessor;
import org.elteren.service.entity.db.User;
import org.elteren.service.entity.db.UserName;
import org.elteren.service.entity.type.Admin;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

class LoginLogicTest {

	private static final String DOMAIN = "example.org";
	/**
	 * The login cookie's name is the domain followed by ".loginuser".
	 */
	private static final String LOGIN_COOKIE = DOMAIN + ".loginuser";

	/** One request of a web application: the helpers made from its request, response and session. */
	private static class Call {
		final MockHttpServletRequest request = new MockHttpServletRequest();
		final MockHttpServletResponse response = new MockHttpServletResponse();
		final CookieUtil cookies;
		final SessionUtil session;
		final LoginLogic login;

		/**
		 * Cookies are set on the request only when some are given. The helpers are then built in
		 * order: the cookie helper, the session helper over the request's session, and the login
		 * logic over both.
		 */
		Call(MockHttpSession httpSession, Cookie... sent) {
			request.setSession(httpSession);
			if (sent.length > 0) {
				request.setCookies(sent);
			}
			cookies = CookieUtil.CookieUtilBuilder.createCookieUtilInstance(DOMAIN, request, response);
			session = SessionUtil.SessionUtilBuilder.createSessionUtil(request.getSession());
			login = LoginLogic.LoginLogicBuilder.createLoginLogic(cookies, session);
		}

		/** The cookie a browser keeps: the last one set under the name. */
		Cookie sentBack(String name) {
			// Later matches overwrite earlier ones, so a cookie that was set and then cleared
			// returns its cleared form. The result is null when no cookie has the name.
			Cookie kept = null;
			for (Cookie cookie : response.getCookies()) {
				if (cookie.getName().equals(name)) {
					kept = cookie;
				}
			}
			return kept;
		}
	}

	/**
	 * First merges the user to get its id, then stores the names in a separate transaction. The
	 * names come as alternating language and name pairs: "en", "Alice", "ja", "Arisu" gives two
	 * rows. An odd count fails on the missing name.
	 */
	private static long storeUser(String account, String... langAndNames) {
		User user = new User();
		user.setAccount(account);
		user.setMail(account + "@example.org");
		user.setAdmin(Admin.YES);
		long id = new UserAccessor().merge(user).getId();
		EntityManager em = AbstractDbAccessor.getEntityManagerFactory().createEntityManager();
		try {
			em.getTransaction().begin();
			for (int i = 0; i < langAndNames.length; i += 2) {
				UserName name = new UserName();
				name.setUserId(id);
				name.setLangCode(langAndNames[i]);
				name.setName(langAndNames[i + 1]);
				em.persist(name);
			}
			em.getTransaction().commit();
		} finally {
			em.close();
		}
		return id;
	}

	/**
	 * Encrypts with the same helper as the login code, so tests can forge any cookie content.
	 */
	private static Cookie loginCookie(String text) throws Exception {
		return new Cookie(LOGIN_COOKIE, LinkCommonUtils.encrypt(text));
	}

	@Test
	void loginUserKeptInCookieAndRestoredFromDatabase() throws Exception {
		long id = storeUser("alice", "en", "Alice", "ja", "Arisu");

		Call signIn = new Call(new MockHttpSession());
		SessionUser user = new SessionUser(id, "alice", true, "Alice", "alice@example.org", "twitter", "7");
		// The second argument is what makes isNewUser true for this request.
		signIn.login.setLoginUser(user, true);
		assertSame(user, signIn.session.getLoginUser());
		assertTrue(signIn.login.isNewUser());
		Cookie cookie = signIn.sentBack(LOGIN_COOKIE);
		// The plain value is "<id>_<provider>_<instance>" (for id 5, "5_twitter_7"). Only its
		// encrypted form is sent. The max age is 60 * 60 * 24 * 365 = 31536000 seconds, one year.
		assertNotEquals(id + "_twitter_7", cookie.getValue());
		assertEquals(id + "_twitter_7", LinkCommonUtils.decrypt(cookie.getValue()));
		assertEquals(DOMAIN, cookie.getDomain());
		assertEquals("/", cookie.getPath());
		assertEquals(60 * 60 * 24 * 365, cookie.getMaxAge());

		// This is a fresh session with only the cookies. The "JA" language cookie selects the
		// Japanese name "Arisu", so the case of the code does not matter.
		Call later = new Call(new MockHttpSession(), cookie, new Cookie("lang", "JA"));
		SessionUser restored = later.login.getLoginUser();
		assertEquals(id, restored.getId());
		assertEquals("alice", restored.getAccount());
		assertTrue(restored.isAdmin());
		assertEquals("Arisu", restored.getName());
		assertEquals("alice@example.org", restored.getMail());
		assertEquals("twitter", restored.getProvider());
		assertEquals("7", restored.getInstnaceId());
		// The rebuilt user is cached in the session, and the same object is returned on the next
		// call.
		assertSame(restored, later.session.getLoginUser());
		assertSame(restored, later.login.getLoginUser());
		assertTrue(later.login.isUserLogin());
		assertFalse(later.login.isNewUser());
		assertEquals("Alice", later.login.getLoginUserName("en"));
		// "fr" has no stored name, yet "Alice" is still returned.
		assertEquals("Alice", later.login.getLoginUserName("fr"));

		// Logging out clears the session user and overwrites the cookie with an empty value and
		// max age 0.
		later.login.setLoginUser(null, false);
		assertNull(later.session.getLoginUser());
		assertFalse(later.login.isNewUser());
		assertEquals(0, later.sentBack(LOGIN_COOKIE).getMaxAge());
		assertEquals("", later.sentBack(LOGIN_COOKIE).getValue());
	}

	@Test
	void cookieNotGivingAKnownUserLogsNobodyIn() throws Exception {
		long id = storeUser("bob", "en", "Bob");
		SessionUser other = new SessionUser(id, "bob", true, "Bob", null, "p", "1");

		Cookie tampered = loginCookie(id + "_p_1");
		// Cutting four characters off the encrypted value must give no user, as must a non-numeric
		// id such as "bob".
		tampered.setValue(tampered.getValue().substring(0, tampered.getValue().length() - 4));
		assertNull(new Call(new MockHttpSession(), tampered).login.getLoginUser());
		assertNull(new Call(new MockHttpSession(), loginCookie("bob_p_1")).login.getLoginUser());

		MockHttpSession session = new MockHttpSession();
		// A negative id matches no user. Even though the session holds a user, getLoginUser
		// returns null, clears the session and gives the name "".
		Call unknown = new Call(session, loginCookie(-id + "_p_1"));
		unknown.session.setLoginUser(other);
		assertNull(unknown.login.getLoginUser());
		assertNull(unknown.session.getLoginUser());
		assertEquals("", unknown.login.getLoginUserName("en"));

		// In the same session without the cookie, the session user is dropped as well, so the
		// cookie is required.
		Call noCookie = new Call(session);
		noCookie.session.setLoginUser(other);
		assertFalse(noCookie.login.isUserLogin());
		assertNull(noCookie.session.getLoginUser());

		// A two-part value still finds the user, and the instance id becomes "000001".
		Call twoParts = new Call(new MockHttpSession(), loginCookie(id + "_p"));
		assertEquals("000001", twoParts.login.getLoginUser().getInstnaceId());
		assertEquals("Bob", twoParts.login.getLoginUser().getName());
	}

	@Test
	void languageCookieAndSessionFlags() throws Exception {
		MockHttpSession httpSession = new MockHttpSession();
		Call first = new Call(httpSession);
		// With no language cookie the value is null. The one-argument setter uses the helper's
		// domain, and the two-argument form overrides it.
		assertNull(first.cookies.getSystemLangCookieValue());
		first.cookies.setLangCookie("ja");
		Cookie lang = first.sentBack("lang");
		assertEquals("ja", lang.getValue());
		assertEquals(DOMAIN, lang.getDomain());
		first.cookies.setLangCookie("en", "other.org");
		assertEquals("other.org", first.sentBack("lang").getDomain());

		Call second = new Call(httpSession);
		// Points the helper at a request that carries the "lang" cookie set above.
		second.cookies.updateRequestResponseRefs(new Call(httpSession, lang).request, second.response);
		assertEquals("ja", second.cookies.getSystemLangCookieValue());

		// Page edit mode sticks only while a login user is in the session, and removing the user
		// resets it.
		assertFalse(second.session.isNewUser());
		second.session.setPageEditMode(true);
		assertFalse(second.session.isPageEditMode());
		second.session.setLoginUser(new SessionUser(1, "a", false, "A", null, "p", "1"));
		second.session.setPageEditMode(true);
		assertTrue(second.session.isPageEditMode());
		second.session.setLoginUser(null);
		assertFalse(second.session.isPageEditMode());

		// The OAuth token is kept in the HTTP session, so a Call sharing that session sees it and
		// a new session does not.
		RequestToken token = new RequestToken("token", "secret");
		second.session.setOAuthRequestToken(token);
		assertSame(token, new Call(httpSession).session.getOAuthRequestToken());
		assertNull(new Call(new MockHttpSession()).session.getOAuthRequestToken());
	}
}
