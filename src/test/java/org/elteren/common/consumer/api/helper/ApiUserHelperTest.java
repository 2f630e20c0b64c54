/*
 * Runs ApiUserHelper and ConsumerClientApiUserLogic against the stub consumer server and checks
 * both the answers and the parameters the stub received.
 */
package org.elteren.common.consumer.api.helper;

import static org.elteren.stub.consumer.ConsumerApiStubServer.PASSWORD;
import static org.elteren.stub.consumer.ConsumerApiStubServer.USER;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.elteren.common.api.entity.ApiUser;
import org.elteren.common.entity.type.LinkSystem;
import org.elteren.common.logic.consumer.ConsumerClientApiUserLogic;
import org.elteren.service.entity.type.SortOrder;
import org.elteren.stub.consumer.ConsumerApiStubServer;
import org.junit.jupiter.api.Test;

class ApiUserHelperTest {

	@Test
	void usersByDeduplicatedIdsWithSystemPostfixAndByAccount() throws Exception {
		ConsumerApiStubServer stub = ConsumerApiStubServer.start(0);
		try {
			ApiUserHelper helper = ApiUserHelper.getInstance(stub.getUrl(), USER, PASSWORD);
			// NO_SUCH_PART is dropped; only the two known part names reach the request.
			List<ConsumerRequestEntityPart> parts = ApiConsumerHelper.getConsumerRequestEntityParts(Arrays.asList("USER_NAME", "NO_SUCH_PART", "USER_SNS"));
			// Id 13 is asked for twice, but the request carries it once, keeping first-seen order
			// 13, 11; the answer, sorted by id ascending, lists 11 first.
			List<ApiUser> users = helper.getApiUserList(Arrays.asList(13L, 11L, 13L), parts, "id", SortOrder.ASCENDING, 0, 10, LinkSystem.APPLINKDATA);
			// The stub records each request it gets; entry 0 is the list request above.
			Map<String, String[]> sent = stub.getReceived().get(0).params;
			assertArrayEquals(new String[] { "13", "11" }, sent.get("userId"));
			assertArrayEquals(new String[] { "USER_NAME", "USER_SNS" }, sent.get("entityParts"));
			// With APPLINKDATA the entity URL ends in /app; below, IDEALINKDATA gives /idea and
			// LINKDATA gives /work.
			assertEquals("http://127.0.0.1/user/11/app", users.get(0).getEntityUrl());
			assertEquals("http://127.0.0.1/user/13/app", users.get(1).getEntityUrl());
			// getApiUserByUserId returns the very instance from the list, not a copy.
			assertSame(users.get(1), helper.getApiUserByUserId(users, 13));
			assertEquals(2, users.size());

			assertEquals("http://127.0.0.1/user/11/idea",
					helper.getApiUserList(Arrays.asList(11L), null, null, SortOrder.ASCENDING, 0, 10, LinkSystem.IDEALINKDATA).get(0).getEntityUrl());
			// An empty id list yields null rather than an empty list.
			assertNull(helper.getApiUserList(Collections.<Long>emptyList(), null, null, SortOrder.ASCENDING, 0, 10, LinkSystem.LINKDATA));
			ApiUser bob = helper.getApiUser(12L, null, LinkSystem.LINKDATA);
			assertEquals("bob", bob.getAccount());
			assertEquals("http://127.0.0.1/user/12/work", bob.getEntityUrl());

			// Lookup by account goes through the logic class and also brings back the user's SNS
			// entries.
			ApiUser alice = new ConsumerClientApiUserLogic(stub.getUrl(), USER, PASSWORD).getApiUserByAccount("alice");
			assertEquals(11, alice.getId());
			assertEquals("http://twitter.example/alice", alice.getSnsList().get(0).getSnsUrl());
		} finally {
			stub.stop();
		}
	}
}
