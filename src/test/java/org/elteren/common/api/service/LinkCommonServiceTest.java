/*
 * Exercises LinkCommonService against local HTTP servers: a list query and a single-entity query
 * through the stub consumer server, and a server that answers 204 with no body, which must end in
 * LinkException.
 */
package org.elteren.common.api.service;

import static org.elteren.stub.consumer.ConsumerApiStubServer.PASSWORD;
import static org.elteren.stub.consumer.ConsumerApiStubServer.USER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.net.InetSocketAddress;
import java.util.List;

import org.elteren.common.api.entity.ApiUser;
import org.elteren.common.api.entity.ApiWork;
import org.elteren.common.exception.LinkException;
import org.elteren.stub.consumer.ConsumerApiStubServer;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

class LinkCommonServiceTest {

	@Test
	void listAndSingleEntityThroughTheOlderService() throws Exception {
		// Port 0 lets the stub take a free port; getUrl gives the base address it actually bound.
		ConsumerApiStubServer stub = ConsumerApiStubServer.start(0);
		try {
			// Repeated workIds parameters ask for works 1 and 3; the second entry is work 3, so
			// the answer keeps the requested order.
			List<Object> works = LinkCommonService.getUnmarshelledResults(
					stub.getUrl() + "consumer/searchWorkListByItsIds.action?workIds=1&workIds=3", USER, PASSWORD).getEntityList();
			assertEquals(2, works.size());
			assertEquals("http://127.0.0.1/work/3", ((ApiWork) works.get(1)).getEntityUrl());
			ApiUser bob = LinkCommonService.getUnmarshelledResults(ApiUser.class,
					stub.getUrl() + "consumer/getUserDetailsByAccount.action?account=bob", USER, PASSWORD);
			assertEquals(12, bob.getId());
		} finally {
			// Stopped in finally so that a failed assertion does not leave the port bound.
			stub.stop();
		}
	}

	@Test
	void answerOtherThan200WithoutBodyIsALinkException() throws Exception {
		// Bound to loopback on port 0, so the system picks the port, which getAddress().getPort()
		// reports.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// A length of -1 tells the JDK server that the response has no body.
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		});
		server.start();
		try {
			assertThrows(LinkException.class, () -> LinkCommonService.getUnmarshelledResults(
					"http://127.0.0.1:" + server.getAddress().getPort() + "/consumer/getWorks.action", USER, PASSWORD));
		} finally {
			server.stop(0);
		}
	}
}
