/*
 * Checks the LinkCommon converters that turn API entities into Common result objects for a
 * requested language. Most entities are fetched from a ConsumerApiStubServer through the
 * ConsumerClientApi logic classes, using the server's USER and PASSWORD. The user info message is
 * the exception: it is unmarshalled from inline XML. Each converter is then given a language code,
 * and the tests check which localized value wins, which fields carry over and which entries are
 * left out.
 */
package org.elteren.common.util;

import static org.elteren.stub.consumer.ConsumerApiStubServer.PASSWORD;
import static org.elteren.stub.consumer.ConsumerApiStubServer.USER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.elteren.common.api.entity.ApiApplication;
import org.elteren.common.api.entity.ApiIdea;
import org.elteren.common.api.entity.ApiUserInfoMessage;
import org.elteren.common.api.entity.ApiWork;
import org.elteren.common.api.entity.util.ApiDataInterchangeUtil.OutPutFormat;
import org.elteren.common.logic.consumer.ConsumerClientApiApplicationLogic;
import org.elteren.common.logic.consumer.ConsumerClientApiIdeaLogic;
import org.elteren.common.logic.consumer.ConsumerClientApiUserLogic;
import org.elteren.common.logic.consumer.ConsumerClientApiWorkFileLogic;
import org.elteren.common.logic.consumer.ConsumerClientApiWorkLogic;
import org.elteren.common.result.entity.CommonApiIdeaEntityResult;
import org.elteren.common.result.entity.CommonApplicationApiEntityResult;
import org.elteren.common.result.entity.CommonUserInfoMessage;
import org.elteren.common.result.entity.CommonUserResult;
import org.elteren.common.result.entity.CommonWorkApiEntityResult;
import org.elteren.common.result.entity.CommonWorkFileEntityResult;
import org.elteren.service.entity.type.CategoryType;
import org.elteren.service.entity.type.FileType;
import org.elteren.service.entity.type.GrantOccasionType;
import org.elteren.service.entity.type.SecurityLevel;
import org.elteren.service.entity.type.SortOrder;
import org.elteren.stub.consumer.ConsumerApiStubServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LinkCommonApiResultConverterTest {

	private static final SortOrder ASC = SortOrder.ASCENDING;

	private static ConsumerApiStubServer stub;

	@BeforeAll
	static void startStub() throws Exception {
		stub = ConsumerApiStubServer.start(0);
	}

	@AfterAll
	static void stopStub() throws Exception {
		stub.stop();
	}

	@Test
	void worksAndUsersInTheAskedLanguageFallingBackToTheFirst() {
		List<ApiWork> works = new ConsumerClientApiWorkLogic(stub.getUrl(), USER, PASSWORD).getApiWorkListByWorkIds(Arrays.asList(1L, 2L, 3L), null, null, ASC, 0, 10);
		// All three fetched works convert.
		List<CommonWorkApiEntityResult> results = new LinkCommonWorkApiResultConverter().getConvertedToCommonApiResults(works, "ja");
		assertEquals(3, results.size());
		CommonWorkApiEntityResult first = results.get(0);
		// With ja requested, the name comes back in Japanese but the description in English, so a
		// field lacking a Japanese value still yields a value rather than null.
		assertEquals("札幌のバス停", first.getSystemEntityName());
		assertEquals("Every bus stop of the city", first.getDescription());
		assertEquals("http://127.0.0.1/work/1", first.getSystemEntityUrl());
		assertEquals(SecurityLevel.PUBLIC, first.getSecurityLevel());
		assertEquals("Alice", first.getCreatedUser().getName());
		// Collaborators are converted along with the creator, and each work's files carry their
		// license.
		assertEquals("bob", first.getCollaborators().get(0).getAccount());
		assertEquals(3, first.getLikeCount());
		assertEquals(1, first.getApplicationCount());
		assertEquals("CC BY 4.0", first.getWorkFiles().get(0).getLicense().getName());
		assertEquals("Sapporo parks", results.get(1).getSystemEntityName());
		assertEquals(2, results.get(1).getApplicationCount());
		// The third work keeps its PRIVATE level; the level is carried over, not used as a filter.
		assertEquals(SecurityLevel.PRIVATE, results.get(2).getSecurityLevel());

		LinkCommonWorkApiResultConverter converter = new LinkCommonWorkApiResultConverter();
		// getUser applies the same language choice to a user fetched by account: the name comes
		// back in Japanese and the description in English.
		CommonUserResult alice = converter.getUser(new ConsumerClientApiUserLogic(stub.getUrl(), USER, PASSWORD).getApiUserByAccount("alice"), "ja");
		assertEquals("アリス", alice.getName());
		assertEquals("Maps and transit data", alice.getDescription());
		assertEquals("http://127.0.0.1/user/11", alice.getUserAccountSystemUrl());
		// Each tag keeps both a display name and a separate key name, and each SNS entry keeps its
		// logo URL.
		assertEquals("Open data", alice.getUserTags().get(0).getDisplayName());
		assertEquals("opendata", alice.getUserTags().get(0).getName());
		assertEquals("twitter", alice.getUserSnsList().get(0).getSnsName());
		assertEquals("http://127.0.0.1/img/twitter.png", alice.getUserSnsList().get(0).getSnsLogoUrl());
	}

	@Test
	void appsWithoutEntityUrlDroppedIdeasWithDatesAndWorkFiles() {
		// Apps are requested as JSON; the other logic classes are built without a format.
		List<ApiApplication> apps = new ConsumerClientApiApplicationLogic(stub.getUrl(), USER, PASSWORD, OutPutFormat.JSON)
				.getApiAppsByAppIds(Arrays.asList(10L, 11L, 12L), null, null, ASC, 0, 10);
		assertEquals(3, apps.size());
		List<CommonApplicationApiEntityResult> appResults = new LinkCommonAppApiResultConverter().getConvertedToCommonApiResults(apps, "en");
		// One of the three apps has no result, so result positions need not line up with the
		// fetched list.
		assertEquals(2, appResults.size());
		CommonApplicationApiEntityResult app = appResults.get(0);
		assertEquals("Bus stop finder", app.getSystemEntityName());
		assertEquals(30, app.getRunCount());
		assertEquals(1000, app.getInitialCost());
		assertEquals(200, app.getAnnualCost());
		assertEquals(1, app.getAppWorkFiles().get(0).getWorkId());
		// The app's work file links carry the work id and a selected flag.
		assertTrue(app.getAppWorkFiles().get(0).isSelected());

		List<ApiIdea> ideas = new ConsumerClientApiIdeaLogic(stub.getUrl(), USER, PASSWORD)
				.getApiIdeasByItsIdeaIds(Arrays.asList(21L, 22L), null, null, ASC, 0, 10);
		// The converter is generic in its result type and is also given that type's class. The
		// empty braces make an anonymous subclass of it.
		List<CommonApiIdeaEntityResult> ideaResults = new LinkCommonApiIdeaResultConverter<CommonApiIdeaEntityResult>(
				CommonApiIdeaEntityResult.class) {
		}.getConvertedToCommonApiIdeaResults(ideas, "en");
		assertTrue(ideaResults.get(0).isEventCategory());
		// Dates are compared with the fetched entity rather than with literals, so only their
		// carry-over is checked.
		assertEquals(ideas.get(0).getEventDate(), ideaResults.get(0).getEventDate());
		CommonApiIdeaEntityResult grant = ideaResults.get(1);
		assertEquals(CategoryType.GRANT, grant.getCategory());
		assertEquals(ideas.get(1).getGrantEndDate(), grant.getGrantEndDate());
		assertEquals(GrantOccasionType.ANYTIME, grant.getGrantOccasion());
		assertEquals(500000, grant.getGrantUpperLimit());

		// Files are fetched by work id and TSV type; both the resource URL and the license URL
		// pass through unchanged.
		List<CommonWorkFileEntityResult> files = new LinkCommonWorkFileApiResultConverter().getCommonEntityResult(
				new ConsumerClientApiWorkFileLogic(stub.getUrl(), USER, PASSWORD).getApiWorkFIlesByWorkIdAndType(Arrays.asList(1L), FileType.TSV));
		assertEquals("http://127.0.0.1/files/1/stops.tsv", files.get(0).getFileResource());
		assertEquals("http://creativecommons.org/licenses/by/4.0/", files.get(0).getLicense().getUrl());
	}

	@Test
	void userInfoMessageInTheAskedLanguage() throws Exception {
		// The XML holds two message elements, en and ja, and a user whose only name is English.
		String xml = "<user_info_message><id>5</id><code>2</code><status>1</status><userId>11</userId>"
				+ "<user><id>11</id><names><langCode>en</langCode><value>Alice</value></names></user>"
				+ "<message><langCode>en</langCode><value>Your work was liked</value></message>"
				+ "<message><langCode>ja</langCode><value>いいねされました</value></message></user_info_message>";
		// unmarshellObjects parses the XML as OutPutFormat.XML, so this test needs no server.
		ApiUserInfoMessage message = LinkCommonJaxbUtils.unmarshellObjects(ApiUserInfoMessage.class,
				new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), OutPutFormat.XML);
		List<CommonUserInfoMessage> results = new LinkCommonWorkApiResultConverter().getCommonUserInfoMessages(Arrays.asList(message), "ja");
		// ja picks the Japanese message, while the user's name falls back to its only value, the
		// English one.
		assertEquals("いいねされました", results.get(0).getMessage());
		assertEquals(2, results.get(0).getCode());
		assertEquals(11, results.get(0).getUserId());
		assertEquals("Alice", results.get(0).getUser().getName());
	}
}
