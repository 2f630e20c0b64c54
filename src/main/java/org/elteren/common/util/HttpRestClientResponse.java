/*
 * Mutable holder for one HTTP response. It keeps the body as an unread InputStream, the content
 * length, the raw status code, that code as a ResponseStatus, and the headers. Each is set
 * separately, and ResponseStatus.getByValue turns a raw code into an enum value.
 */
package org.elteren.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.http.Header;

/**
 * The response of a {@link HttpRestClient} request.
 */
public class HttpRestClientResponse {

	/**
	 * Known status codes; OTHER carries -1, which no HTTP status uses, so it is reached as the
	 * fallback or by an explicit -1.
	 */
	public enum ResponseStatus {
		OK(200), CREATED(201), NO_CONTENT(204), BAD_REQUEST(400), UNAUTHORIZED(401), FORBIDDEN(403), NOT_FOUND(404),
		INTERNAL_SERVER_ERROR(500), OTHER(-1);

		private final int value;

		private ResponseStatus(int value) {
			this.value = value;
		}

		/**
		 * The status of the given HTTP status code; OTHER when none matches.
		 */
		public static ResponseStatus getByValue(int value) {
			// Linear scan over the nine values: 404 returns NOT_FOUND, while 302 or 503 fall
			// through to OTHER.
			for (ResponseStatus status : values()) {
				if (status.value == value) {
					return status;
				}
			}
			return OTHER;
		}
	}

	private InputStream responseBodyStream;
	private long contentLength;
	private int responseStatusCode;
	private ResponseStatus responseStatus;
	private List<Header> headers;

	/**
	 * Reads the body stream to its end as UTF-8 text.
	 */
	public String getResponseBody() throws IOException {
		// Consumes the stream, so a second call or a later read through getResponseBodyStream
		// finds nothing left; this method does not close the stream.
		return IOUtils.toString(responseBodyStream, "UTF-8");
	}

	public InputStream getResponseBodyStream() {
		return responseBodyStream;
	}

	public void setResponseBodyStream(InputStream responseBodyStream) {
		this.responseBodyStream = responseBodyStream;
	}

	public long getContentLength() {
		return contentLength;
	}

	public void setContentLength(long contentLength) {
		this.contentLength = contentLength;
	}

	public int getResponseStatusCode() {
		return responseStatusCode;
	}

	public void setResponseStatusCode(int responseStatusCode) {
		this.responseStatusCode = responseStatusCode;
	}

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public List<Header> getHeaders() {
		return headers;
	}

	public void setHeaders(List<Header> headers) {
		this.headers = headers;
	}
}
