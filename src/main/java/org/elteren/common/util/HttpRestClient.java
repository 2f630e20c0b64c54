package org.elteren.common.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.message.BasicNameValuePair;

/**
 * It is the utility for include common Rest client method.
 */
public class HttpRestClient {

	/**
	 * Built once in the constructor, so the credentials are fixed when build() is called.
	 */
	private HttpClient httpClient = null;

	private HttpRestClientBuilder httpRestClientBuilder;

	private HttpRestClient(HttpRestClientBuilder httpRestClientBuilder) {

		this.httpRestClientBuilder = httpRestClientBuilder;

		// Credentials are registered only when both the user name and the password are non-blank.
		// AuthScope.ANY offers them to any host or realm that asks.
		CredentialsProvider credentialProvider = this.getCredentialProvider();

		if (credentialProvider != null) {
			// Case credentials exist in the request
			this.httpClient = HttpClientBuilder.create().setDefaultCredentialsProvider(credentialProvider).build();
		} else {
			// Case credentials not exist in the request
			this.httpClient = HttpClientBuilder.create().build();
		}
	}

	/**
	 * Get response of the request.
	 * 
	 * @return
	 * @throws IOException
	 */
	public HttpRestClientResponse getHttpResponse() throws IOException {
		// Each call builds a fresh request from the builder, which is held by reference, so
		// builder changes made after build() apply to later calls. The body stream is returned
		// open. Reading it to the end or closing it releases the connection.
		HttpRequestBase httpMethod = this.getMethod();

		HttpResponse response = httpClient.execute(httpMethod);

		HttpRestClientResponse httpRestClientResponse = new HttpRestClientResponse();

		// A response without a body, such as 204 No Content, has no entity and reads as empty.
		HttpEntity entity = response.getEntity();
		httpRestClientResponse.setResponseBodyStream(entity == null ? new ByteArrayInputStream(new byte[0]) : entity.getContent());
		// This is negative when the server does not state a length.
		httpRestClientResponse.setContentLength(entity == null ? 0 : entity.getContentLength());
		httpRestClientResponse.setResponseStatusCode(response.getStatusLine().getStatusCode());
		httpRestClientResponse
				.setResponseStatus(HttpRestClientResponse.ResponseStatus.getByValue(response.getStatusLine().getStatusCode()));
		httpRestClientResponse.setHeaders(Arrays.asList(response.getAllHeaders()));

		return httpRestClientResponse;
	}

	/**
	 * Get CredentialsProvider
	 * 
	 * @return
	 */
	private CredentialsProvider getCredentialProvider() {
		UsernamePasswordCredentials credentials = null;
		CredentialsProvider provider = null;

		if (StringUtils.isNotBlank(this.httpRestClientBuilder.userName)
				&& StringUtils.isNotBlank(this.httpRestClientBuilder.password)) {
			provider = new BasicCredentialsProvider();
			credentials = new UsernamePasswordCredentials(this.httpRestClientBuilder.userName,
					this.httpRestClientBuilder.password);
			provider.setCredentials(AuthScope.ANY, credentials);
		}
		return provider;
	}

	/**
	 * Get Http method based on the type.
	 * 
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	private HttpRequestBase getMethod() throws UnsupportedEncodingException {

		HttpRequestBase methodBase = null;

		// Only GET and POST carry the query parameters and headers. DELETE and PUT are sent to the
		// bare base URL.
		if (this.httpRestClientBuilder.methodType == HttpRestClientBuilder.MethodType.DELETE) {
			methodBase = new HttpDelete(this.httpRestClientBuilder.baseUrl);

		} else if (this.httpRestClientBuilder.methodType == HttpRestClientBuilder.MethodType.GET) {
			methodBase = getHttpGet();
		} else if (this.httpRestClientBuilder.methodType == HttpRestClientBuilder.MethodType.POST) {
			methodBase = getHttpPost();
		} else if (this.httpRestClientBuilder.methodType == HttpRestClientBuilder.MethodType.PUT) {
			methodBase = new HttpPut(this.httpRestClientBuilder.baseUrl);
		}
		return methodBase;
	}

	/**
	 * Initialize HttpGet
	 * 
	 * @return HttpGet created HttpGet
	 */
	private HttpGet getHttpGet() {
		// Append parameters to the baseURL
		List<NameValuePair> params = this.getParameters();
		// Encodes the pairs as form data in UTF-8 joined by "&". For example {q="a b", n="1"}
		// gives "q=a+b&n=1", in HashMap order rather than insertion order.
		String paramString = URLEncodedUtils.format(params, Constants.ENCODING);
		HttpGet httpGet = null;

		// With no parameters, no "?" is appended, so the base URL is used unchanged.
		if (params.size() > 0) {
			// parameters exists
			httpGet = new HttpGet(this.httpRestClientBuilder.baseUrl + "?" + paramString);
		} else {
			// no parameters
			httpGet = new HttpGet(this.httpRestClientBuilder.baseUrl);
		}

		// set headers to HttpGet
		this.setHeaders(httpGet);

		return httpGet;
	}

	/**
	 * Initialize HttpPost
	 * 
	 * @return HttpPost created HttpPost
	 * @throws UnsupportedEncodingException
	 */
	private HttpPost getHttpPost() throws UnsupportedEncodingException {
		// Append parameters to the baseURL
		List<NameValuePair> params = this.getParameters();
		String paramString = URLEncodedUtils.format(params, Constants.ENCODING);
		HttpPost httpPost = null;

		// POST parameters also go into the query string. No request body is set.
		if (params.size() > 0) {
			// parameters exists
			httpPost = new HttpPost(this.httpRestClientBuilder.baseUrl + "?" + paramString);
		} else {
			// no parameters
			httpPost = new HttpPost(this.httpRestClientBuilder.baseUrl);
		}

		// set headers to HttpPost
		this.setHeaders(httpPost);

		return httpPost;
	}

	/**
	 * set headers to the HttpRequestBase object
	 * 
	 * @param httpRequestBase
	 */
	private void setHeaders(HttpRequestBase httpRequestBase) {
		// setHeader replaces any header with the same name. The map holds one value per name.
		for (Iterator<String> it = this.httpRestClientBuilder.headres.keySet().iterator(); it.hasNext();) {
			String headerName = it.next();
			String headerValue = this.httpRestClientBuilder.headres.get(headerName);
			httpRequestBase.setHeader(headerName, headerValue);
		}
	}

	/**
	 * Get parameter List
	 * 
	 * @return List parameter list
	 */
	private List<NameValuePair> getParameters() {

		// Parameter order follows HashMap iteration and is not predictable.
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		for (Iterator<String> it = this.httpRestClientBuilder.queryParams.keySet().iterator(); it.hasNext();) {
			String name = it.next();
			String value = this.httpRestClientBuilder.queryParams.get(name);
			params.add(new BasicNameValuePair(name, value));
		}

		return params;
	}

	/**
	 * Http Client configurations builder.
	 */
	public static class HttpRestClientBuilder {
		private Map<String, String> queryParams;
		private MethodType methodType;
		private String baseUrl = "";

		private Map<String, String> headres;

		private String userName;
		private String password;

		/**
		 * The constructor is private, so create() is the only entry point. cleanState gives GET,
		 * an empty base URL, and no headers or parameters.
		 */
		private HttpRestClientBuilder() {
			cleanState();
		}

		/**
		 * Create Instance
		 *
		 * @return HttpRestClientBuilder HttpRestClientBuilder instance
		 */
		public static HttpRestClientBuilder create() {
			return new HttpRestClientBuilder();
		}

		/**
		 * Add query parameters Map
		 *
		 * @param name
		 *            parameter name
		 * @param value
		 *            parameter value
		 * @return HttpRestClientBuilder HttpRestClientBuilder instance
		 */
		public HttpRestClientBuilder queryParam(String name, String value) {
			// Adding the same name again overwrites the earlier value.
			queryParams.put(name, value);
			return this;
		}

		/**
		 * Specify the specific method
		 *
		 * @param methodType
		 *            methodType
		 * @return HttpRestClientBuilder HttpRestClientBuilder instance
		 */
		public HttpRestClientBuilder method(MethodType methodType) {
			this.methodType = methodType;
			return this;
		}

		/**
		 * Build base URL
		 *
		 * @param baseURL
		 *            base URL
		 * @return HttpRestClientBuilder HttpRestClientBuilder instance
		 */
		public HttpRestClientBuilder baseUrl(String baseURL) {
			// Replaces the whole URL, including any paths added before, so call this before
			// path().
			this.baseUrl = baseURL;
			return this;
		}

		/**
		 * Add path to the base URL
		 *
		 * @param path
		 *            path need to add.
		 * @return HttpRestClientBuilder HttpRestClientBuilder
		 */
		public HttpRestClientBuilder path(String path) {
			this.baseUrl = this.baseUrl + "/" + path;
			return this;
		}

		/**
		 * add header
		 *
		 * @param name
		 *            header name
		 * @param value
		 *            header value
		 * @return HttpRestClientBuilder HttpRestClientBuilder
		 */
		public HttpRestClientBuilder header(String name, String value) {
			this.headres.put(name, value);
			return this;
		}

		/**
		 * user name
		 *
		 * @param userName
		 *            user name
		 * @return HttpRestClientBuilder HttpRestClientBuilder
		 */
		public HttpRestClientBuilder userName(String userName) {
			this.userName = userName;
			return this;
		}

		/**
		 * password
		 *
		 * @param password
		 *            password
		 * @return HttpRestClientBuilder HttpRestClientBuilder
		 */
		public HttpRestClientBuilder password(String password) {
			this.password = password;
			return this;
		}

		/**
		 * build the instance
		 *
		 * @return HttpRestClient
		 */
		public HttpRestClient build() {
			// The client keeps this builder and reads its fields each time a request is made.
			return new HttpRestClient(this);
		}

		/**
		 * clean up the state.
		 */
		private void cleanState() {
			// Starts with fresh empty maps so no headers or parameters are carried over.
			this.queryParams = new HashMap<String, String>();
			this.headres = new HashMap<String, String>();
			this.baseUrl = "";
			this.methodType = MethodType.GET;
		}

		/**
		 * Http Method type
		 */
		public enum MethodType {
			GET, POST, PUT, DELETE
		}

	}
}
