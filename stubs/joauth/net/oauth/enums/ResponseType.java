/*
 * A small stand-in replacing the JOAuth library (net.oauth.*), which no registry serves,
 * written from the callers of this library in org.elteren.common (logic/oauth, logic/login,
 * util/SessionUtil). Only the members they call are here.
 */
package net.oauth.enums;

/**
 * The OAuth 2 response_type values (RFC 6749).
 */
public enum ResponseType {
    CODE("code");

    private final String value;

    private ResponseType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
