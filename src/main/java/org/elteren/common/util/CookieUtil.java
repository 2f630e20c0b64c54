/*
 * Reads and writes cookies for one request and response pair, bound to a system domain given at
 * creation through CookieUtilBuilder. Each write first sends an expiring cookie of the same name
 * and then the new one, both with path "/", and the new value gets a one-year lifetime. The login
 * cookie holds the encrypted login string and is cleared when a blank string is passed; the
 * language cookie holds a plain value. updateRequestResponseRefs lets the same instance serve a
 * later request while keeping its domain.
 */
package org.elteren.common.util;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;

public class CookieUtil {

	private HttpServletRequest request;
	private HttpServletResponse response;

	private String COOKIE_LOGIN_USER_PARAM = "";
	private String COOKIE_SYSTEM_LANG_PARAM = "lang";
	private String systemDomain;

	/**
	 * Private, so instances come only from CookieUtilBuilder.
	 */
	private CookieUtil(String systemDomain, HttpServletRequest request, HttpServletResponse response) {
		this.systemDomain = systemDomain;
		this.request = request;
		this.response = response;
		// The login cookie name is derived from the domain, for example "elteren.org" becomes
		// "elteren.org.loginuser".
		COOKIE_LOGIN_USER_PARAM = systemDomain + ".loginuser";
	}

	public void setLoginUserCookie(String loginUserStr) {
		// Blank input, such as null or spaces, deletes the login cookie instead of storing it; if
		// encryption throws, the stack trace is printed and no cookie is written.
		if (StringUtils.isNotBlank(loginUserStr)) {
			try {
				String encriptUser = LinkCommonUtils.encrypt(loginUserStr);
				setCookie(COOKIE_LOGIN_USER_PARAM, encriptUser);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			removeCookie(COOKIE_LOGIN_USER_PARAM);
		}
	}

	public Cookie getLoginUserCookie() {
		return getCookie(COOKIE_LOGIN_USER_PARAM);
	}

	public void setLangCookie(String lang) {
		removeCookie(COOKIE_SYSTEM_LANG_PARAM);
		addCookie(COOKIE_SYSTEM_LANG_PARAM, lang);
	}

	public String getSystemLangCookieValue() {
		Cookie cookie = getCookie(COOKIE_SYSTEM_LANG_PARAM);
		if (cookie != null) {
			return cookie.getValue();
		}
		return null;
	}

	public void setLangCookie(String lang, String domain) {
		removeCookie(COOKIE_SYSTEM_LANG_PARAM);
		addCookie(COOKIE_SYSTEM_LANG_PARAM, lang, domain);
	}

	public void setCookie(String key, String value) {
		removeCookie(key);
		addCookie(key, value);
	}

	public void setCookie(String key, String value, String domain) {
		removeCookie(key);
		addCookie(key, value, domain);
	}

	/**
	 * Returns the first cookie whose name matches exactly, or null when none matches or the
	 * request carries no cookies.
	 */
	public Cookie getCookie(String key) {
		Cookie[] cookies = request.getCookies();
		if (cookies != null) {
			for (int i = 0; i < cookies.length; i++) {
				if (cookies[i].getName().equals(key)) {
					return cookies[i];
				}
			}
		}
		return null;
	}

	public void updateRequestResponseRefs(HttpServletRequest request, HttpServletResponse response) {
		this.request = request;
		this.response = response;
	}

	public String getCookieSystemLangKey() {
		return COOKIE_SYSTEM_LANG_PARAM;
	}

	public void removeLoginUserCookie() {
		removeCookie(COOKIE_LOGIN_USER_PARAM);
	}

	/**
	 * Max age 0 tells the browser to delete the cookie. Deletion only reaches a cookie with the
	 * same name, path and domain, so the domain passed here must be the one the cookie was set
	 * with.
	 */
	public void removeCookie(String key, String domain) {
		addCookie(key, "", 0, domain);
	}

	private void addCookie(String key, String value) {
		// 60 * 60 * 24 * 365 = 31,536,000 seconds, a 365-day lifetime.
		addCookie(key, value, 60 * 60 * 24 * 365);
	}

	private void addCookie(String key, String value, String domain) {
		addCookie(key, value, 60 * 60 * 24 * 365, domain);
	}

	private void removeCookie(String key) {
		addCookie(key, "", 0);
	}

	private void addCookie(String key, String value, int expiry) {
		Cookie cookie = new Cookie(key, value);
		cookie.setMaxAge(expiry);
		cookie.setPath("/");
		cookie.setDomain(this.systemDomain);
		response.addCookie(cookie);
	}

	private void addCookie(String key, String value, int expiry, String domain) {
		Cookie cookie = new Cookie(key, value);
		cookie.setMaxAge(expiry);
		cookie.setPath("/");
		cookie.setDomain(domain);
		response.addCookie(cookie);
	}

	public static class CookieUtilBuilder {
		public static CookieUtil createCookieUtilInstance(String systemDomain, HttpServletRequest request,
				HttpServletResponse response) {
			return new CookieUtil(systemDomain, request, response);
		}
	}

}
