/*
 * A small stand-in replacing the JOAuth library (net.oauth.*), which no registry serves,
 * written from the callers of this library in org.elteren.common (logic/oauth, logic/login,
 * util/SessionUtil). Only the members they call are here.
 */
package net.oauth.enums;

/**
 * The OAuth 2 grant_type values (RFC 6749).
 */
public enum GrantType {
    AUTHORIZATION_CODE("authorization_code");

    private final String value;

    private GrantType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
