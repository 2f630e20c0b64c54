package org.elteren.common.api.service;

import static org.elteren.stub.consumer.ConsumerApiStubServer.PASSWORD;
import static org.elteren.stub.consumer.ConsumerApiStubServer.USER;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.elteren.common.api.entity.ApiUser;
import org.elteren.common.api.entity.ApiWork;
import org.elteren.stub.consumer.ConsumerApiStubServer;
import org.junit.jupiter.api.Test;

class LinkCommonServiceTest {

	@Test
	void listAndSingleEntityThroughTheOlderService() throws Exception {
		ConsumerApiStubServer stub = ConsumerApiStubServer.start(0);
		try {
			List<Object> works = LinkCommonService.getUnmarshelledResults(
					stub.getUrl() + "consumer/searchWorkListByItsIds.action?workIds=1&workIds=3", USER, PASSWORD).getEntityList();
			assertEquals(2, works.size());
			assertEquals("http://127.0.0.1/work/3", ((ApiWork) works.get(1)).getEntityUrl());
			ApiUser bob = LinkCommonService.getUnmarshelledResults(ApiUser.class,
					stub.getUrl() + "consumer/getUserDetailsByAccount.action?account=bob", USER, PASSWORD);
			assertEquals(12, bob.getId());
		} finally {
			stub.stop();
		}
	}
}
