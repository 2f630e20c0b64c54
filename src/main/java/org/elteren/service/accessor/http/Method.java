package org.elteren.service.accessor.http;

/**
 * HTTP method of a request made by {@link HttpAccessor}.
 */
public enum Method {

	GET,
	POST
}
