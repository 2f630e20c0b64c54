/*
 * Exercises the HttpRestClient builder against an embedded Jetty server on a free loopback port,
 * where EchoServlet answers every request under /echo with what it received. call gives any
 * builder the same two query parameters, one header and credentials, sends the request, requires
 * status OK and loads the echoed properties, so each test varies only the method and URL. Together
 * the tests pin which methods carry parameters and headers, that builders share no state, and how
 * failures map to ResponseStatus.
 */
package org.elteren.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.elteren.common.util.HttpRestClient.HttpRestClientBuilder;
import org.elteren.common.util.HttpRestClient.HttpRestClientBuilder.MethodType;
import org.elteren.common.util.HttpRestClientResponse.ResponseStatus;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HttpRestClientTest {

	/** Echoes as key=value lines what it received; asks for basic credentials when none are sent. */
	public static class EchoServlet extends HttpServlet {
		@Override
		protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
			String authorization = req.getHeader("Authorization");
			// Without a Basic header the servlet answers 401 with a challenge. A client that sends
			// credentials only after being challenged still gets through, while the no-password
			// request keeps its 401.
			if (authorization == null || !authorization.startsWith("Basic ")) {
				resp.setHeader("WWW-Authenticate", "Basic realm=\"echo\"");
				resp.sendError(HttpServletResponse.SC_UNAUTHORIZED);
				return;
			}
			// Answers 204 with no body, for the DELETE status test.
			if ("/gone".equals(req.getPathInfo())) {
				resp.setStatus(HttpServletResponse.SC_NO_CONTENT);
				return;
			}
			Properties echo = new Properties();
			echo.setProperty("method", req.getMethod());
			// substring(6) drops the "Basic " prefix, leaving the base64 text that decodes to
			// user:password.
			echo.setProperty("auth", new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8));
			// Repeated values are joined with commas. The map holds the query parameters and, for
			// a form-encoded POST body, its fields too.
			for (Map.Entry<String, String[]> param : req.getParameterMap().entrySet()) {
				echo.setProperty("param." + param.getKey(), String.join(",", param.getValue()));
			}
			for (String name : Collections.list(req.getHeaderNames())) {
				// Names are lowercased so that lookups do not depend on the case in which a header
				// arrived.
				echo.setProperty("header." + name.toLowerCase(), req.getHeader(name));
			}
			resp.setContentType("text/plain;charset=UTF-8");
			// Properties.store escapes the values and adds a timestamp comment line, which load in
			// call skips.
			echo.store(resp.getWriter(), null);
		}
	}

	private static Server server;
	private static String baseUrl;

	@BeforeAll
	static void start() throws Exception {
		server = new Server();
		ServerConnector connector = new ServerConnector(server);
		// The connector is bound to loopback with no port set, so it takes a free one, which is
		// read after start.
		connector.setHost("127.0.0.1");
		server.addConnector(connector);
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(new ServletHolder(new EchoServlet()), "/echo/*");
		server.setHandler(context);
		server.start();
		baseUrl = "http://127.0.0.1:" + connector.getLocalPort();
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop();
	}

	private static Properties call(HttpRestClientBuilder builder) throws IOException {
		// The q value tests encoding: if it were sent unencoded, the & would end it early and the
		// echo would show "tree map " with a trailing space.
		HttpRestClientResponse response = builder.queryParam("q", "tree map & co").queryParam("lang", "ja")
				.header("X-Request-Token", "t-42").userName("alice").password("s3cret").build().getHttpResponse();
		assertEquals(ResponseStatus.OK, response.getResponseStatus());
		Properties echo = new Properties();
		echo.load(new StringReader(response.getResponseBody()));
		return echo;
	}

	@Test
	void getAndPostSendParamsHeadersAndCredentials() throws Exception {
		for (MethodType method : new MethodType[] { MethodType.GET, MethodType.POST }) {
			Properties echo = call(HttpRestClientBuilder.create().baseUrl(baseUrl).path("echo").method(method));
			assertEquals(method.name(), echo.getProperty("method"));
			assertEquals("tree map & co", echo.getProperty("param.q"));
			assertEquals("ja", echo.getProperty("param.lang"));
			assertEquals("t-42", echo.getProperty("header.x-request-token"));
			assertEquals("alice:s3cret", echo.getProperty("auth"));
		}
	}

	@Test
	void putAndDeleteGoToBareUrlWithCredentialsOnly() throws Exception {
		for (MethodType method : new MethodType[] { MethodType.PUT, MethodType.DELETE }) {
			// The parameters and header that call adds are expected not to arrive for PUT and
			// DELETE; only the credentials do.
			Properties echo = call(HttpRestClientBuilder.create().baseUrl(baseUrl + "/echo/item").method(method));
			assertEquals(method.name(), echo.getProperty("method"));
			assertFalse(echo.stringPropertyNames().stream().anyMatch(name -> name.startsWith("param.")));
			assertNull(echo.getProperty("header.x-request-token"));
			assertEquals("alice:s3cret", echo.getProperty("auth"));
		}
	}

	@Test
	void buildersMadeInTurnKeepTheirOwnRequests() throws Exception {
		// Both builders exist before either is used, and each must keep its own path and method,
		// here POST and PUT.
		HttpRestClientBuilder trees = HttpRestClientBuilder.create();
		HttpRestClientBuilder benches = HttpRestClientBuilder.create();
		Properties treesEcho = call(trees.baseUrl(baseUrl).path("echo").path("trees").method(MethodType.POST));
		Properties benchesEcho = call(benches.baseUrl(baseUrl).path("echo").path("benches").method(MethodType.PUT));
		assertEquals("POST", treesEcho.getProperty("method"));
		assertEquals("tree map & co", treesEcho.getProperty("param.q"));
		assertEquals("PUT", benchesEcho.getProperty("method"));
	}

	@Test
	void failingRequestsMappedToTheirStatus() throws Exception {
		// A user name with no password gets the servlet's 401.
		HttpRestClientResponse noPassword = HttpRestClientBuilder.create().baseUrl(baseUrl + "/echo").userName("alice")
				.build().getHttpResponse();
		assertEquals(ResponseStatus.UNAUTHORIZED, noPassword.getResponseStatus());
		assertEquals(401, noPassword.getResponseStatusCode());

		// No servlet serves /missing, so Jetty itself answers 404.
		HttpRestClientResponse unknownPath = HttpRestClientBuilder.create().baseUrl(baseUrl + "/missing")
				.userName("alice").password("s3cret").build().getHttpResponse();
		assertEquals(ResponseStatus.NOT_FOUND, unknownPath.getResponseStatus());

		HttpRestClientResponse deleted = HttpRestClientBuilder.create().baseUrl(baseUrl + "/echo/gone").method(MethodType.DELETE)
				.userName("alice").password("s3cret").build().getHttpResponse();
		assertEquals(ResponseStatus.NO_CONTENT, deleted.getResponseStatus());
		// A 204 body reads as an empty string, not null.
		assertEquals("", deleted.getResponseBody());
	}
}
