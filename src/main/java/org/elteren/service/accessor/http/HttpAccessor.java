package org.elteren.service.accessor.http;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContexts;
import org.apache.http.util.EntityUtils;

/**
 * Makes HTTP requests and reads their answers. HTTPS servers are trusted through the JVM's trust
 * store (javax.net.ssl.trustStore when set).
 */
public class HttpAccessor {

	/**
	 * Makes the request and returns the body of the answer, whatever its status.
	 *
	 * @param method GET adds the parameters to the URL's query, POST sends them as a form
	 * @param url the URL
	 * @param parameters the parameters; null for none
	 * @return the body read as UTF-8 when the answer names no charset; null when it has none
	 */
	public String getResponseContent(Method method, String url, List<NameValuePair> parameters)
			throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException, IOException {
		SSLContext sslContext = SSLContexts.custom().loadTrustMaterial((KeyStore) null, null).build();

		HttpUriRequest request;
		if (method == Method.POST) {
			HttpPost post = new HttpPost(url);
			if (parameters != null) {
				post.setEntity(new UrlEncodedFormEntity(parameters, StandardCharsets.UTF_8));
			}
			request = post;
		} else {
			String requestUrl = url;
			if (parameters != null && !parameters.isEmpty()) {
				requestUrl += (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(parameters, StandardCharsets.UTF_8);
			}
			request = new HttpGet(requestUrl);
		}

		try (CloseableHttpClient client = HttpClients.custom().setSSLContext(sslContext).build();
				CloseableHttpResponse response = client.execute(request)) {
			HttpEntity entity = response.getEntity();
			if (entity == null) {
				return null;
			}
			return EntityUtils.toString(entity, StandardCharsets.UTF_8);
		}
	}
}
