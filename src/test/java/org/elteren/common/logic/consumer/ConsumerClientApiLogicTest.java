/*
 * Runs the consumer API client logic classes against a local stub server that is started once for
 * the whole class on a port chosen by the system. Each logic object is built from the stub URL, a
 * user and a password, and is sometimes also given JSON output format. The tests check the parsed
 * entities, paging, counts, the city-tag lookup that idea queries depend on, values containing
 * spaces, and failures. Some tests inspect the list of requests the stub has recorded, which grows
 * across tests.
 */
package org.elteren.common.logic.consumer;

import static org.elteren.stub.consumer.ConsumerApiStubServer.PASSWORD;
import static org.elteren.stub.consumer.ConsumerApiStubServer.USER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Stream;

import org.elteren.common.api.entity.ApiApplication;
import org.elteren.common.api.entity.ApiCompanySponsoringDetail;
import org.elteren.common.api.entity.ApiIdea;
import org.elteren.common.api.entity.ApiIdeaCount;
import org.elteren.common.api.entity.ApiIndividualSponsoringDetail;
import org.elteren.common.api.entity.ApiMapPoint;
import org.elteren.common.api.entity.ApiWork;
import org.elteren.common.api.entity.ApiWorkFile;
import org.elteren.common.api.entity.util.ApiDataInterchangeUtil.OutPutFormat;
import org.elteren.common.entity.type.SortOption;
import org.elteren.service.accessor.db.TagAccessor;
import org.elteren.service.entity.db.Tag;
import org.elteren.service.entity.type.CategoryType;
import org.elteren.service.entity.type.FileType;
import org.elteren.service.entity.type.SortOrder;
import org.elteren.stub.consumer.ConsumerApiStubServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

class ConsumerClientApiLogicTest {

	private static final SortOrder ASC = SortOrder.ASCENDING;

	private static ConsumerApiStubServer stub;

	@BeforeAll
	static void startStub() throws Exception {
		// Port 0 lets the system pick a free port, and getUrl then reports the stub's actual
		// address.
		stub = ConsumerApiStubServer.start(0);
	}

	@AfterAll
	static void stopStub() throws Exception {
		stub.stop();
	}

	/**
	 * Any element that is neither an ApiWork nor an ApiApplication is cast to ApiIdea, so a list
	 * of any other entity type would fail with ClassCastException.
	 */
	private static <T> List<String> urls(List<T> entities) {
		List<String> urls = new ArrayList<String>();
		for (T entity : entities) {
			urls.add(entity instanceof ApiWork ? ((ApiWork) entity).getEntityUrl()
					: entity instanceof ApiApplication ? ((ApiApplication) entity).getEntityUrl() : ((ApiIdea) entity).getEntityUrl());
		}
		return urls;
	}

	@Test
	void worksOfACityPagedByIdsInJsonAndCounted() {
		ConsumerClientApiWorkLogic logic = new ConsumerClientApiWorkLogic(stub.getUrl(), USER, PASSWORD);
		// The trailing 0 and 10 are the paging arguments, and the city id 130 matches the city
		// used by the idea and sponsoring tests.
		List<ApiWork> works = logic.getApiWorkListByCityId(130, null, null, ASC, 0, 10);
		assertEquals(Arrays.asList("http://127.0.0.1/work/1", "http://127.0.0.1/work/2"), urls(works));
		ApiWork work = works.get(0);
		assertEquals("Sapporo bus stops", work.getNames().get(1).getValue());
		assertEquals("bob", work.getCollaborators().get(0).getAccount());
		assertEquals("CC BY 4.0", work.getWorkFiles().get(0).getLicense().getName());

		ConsumerClientApiWorkLogic json = new ConsumerClientApiWorkLogic(stub.getUrl(), USER, PASSWORD, OutPutFormat.JSON);
		// Ids are asked for in the order 3, 2, 1, but the result comes back ascending. With paging
		// arguments 1 and 2, the first work is skipped and two are taken: 1, 2, 3 becomes work/2
		// and work/3.
		List<ApiWork> page = json.getApiWorkListByWorkIds(Arrays.asList(3L, 2L, 1L), null, null, ASC, 1, 2);
		assertEquals(Arrays.asList("http://127.0.0.1/work/2", "http://127.0.0.1/work/3"), urls(page));
		// The JSON path is expected to keep non-ASCII text intact.
		assertEquals("小樽の観光地", page.get(1).getNames().get(0).getValue());

		assertEquals(2, logic.getUserApiWorkMainCount("alice", "bob").getCount());
		assertEquals(Arrays.asList("http://127.0.0.1/work/1", "http://127.0.0.1/work/2"),
				urls(logic.getApiWorkListByAppId(10L, null, null, ASC, 0, 10)));
	}

	@Test
	void applicationsOfAWorkAndCountOfACreator() {
		ConsumerClientApiApplicationLogic logic = new ConsumerClientApiApplicationLogic(stub.getUrl(), USER, PASSWORD);
		List<ApiApplication> apps = logic.getAPiApplicationListByWorkId(2, null, null, ASC, 0, 10);
		assertEquals(Arrays.asList("http://127.0.0.1/app/10", "http://127.0.0.1/app/11"), urls(apps));
		assertEquals(30, apps.get(0).getRunCount());
		assertEquals("stops.tsv", apps.get(0).getAppWorkFiles().get(0).getFileName());
		assertEquals("bob", apps.get(1).getCreatedUser().getAccount());
		// Passing null as the second account still gives a count.
		assertEquals(2, logic.getUserApiAppAllCounts("bob", null).getCount());
	}

	@Test
	void ideasOfACityThroughItsTagAndCityTagUpdate() throws Exception {
		new TagAccessor().merge(cityTag("130" + Tag.CITY_TAG_SUFFIX));
		ConsumerClientApiIdeaLogic logic = new ConsumerClientApiIdeaLogic(stub.getUrl(), USER, PASSWORD);
		List<ApiIdea> ideas = logic.getApiIdeaListByCityId(130, "IDEA", null, SortOption.POPULARITY, ASC, 0, 10);
		assertEquals(Arrays.asList("http://127.0.0.1/idea/20"), urls(ideas));
		assertEquals(CategoryType.IDEA, ideas.get(0).getCategory());
		String cityTagId = "" + new TagAccessor().findByCityId(130).getId();
		// The last recorded request must carry the tag id from the database, not the city id.
		assertEquals(cityTagId, stub.getReceived().get(stub.getReceived().size() - 1).params.get("cityTagId")[0]);
		logic.getApiIdeasCollaboratorListByCityId(130, null, 0, 10);
		assertEquals(cityTagId, stub.getReceived().get(stub.getReceived().size() - 1).params.get("cityTagId")[0]);

		int requests = stub.getReceived().size();
		// City 987654 has no tag, so the list is empty and the recorded request count stays the
		// same, which shows that no call was sent.
		assertTrue(logic.getApiIdeaListByCityId(987654, "IDEA", null, SortOption.POPULARITY, ASC, 0, 10).isEmpty());
		assertEquals(requests, stub.getReceived().size());

		// The "grant" category is empty until updateIdeaCityTags is called with id 3 and the city
		// tag name. After that, the same query returns idea/22.
		assertTrue(logic.getApiIdeaListByCityId(130, "grant", null, SortOption.POPULARITY, ASC, 0, 10).isEmpty());
		logic.updateIdeaCityTags(3, "130" + Tag.CITY_TAG_SUFFIX);
		assertEquals(Arrays.asList("http://127.0.0.1/idea/22"),
				urls(logic.getApiIdeaListByCityId(130, "grant", null, SortOption.POPULARITY, ASC, 0, 10)));

		assertEquals(Arrays.asList("http://127.0.0.1/idea/21"), urls(logic.getApiIdeasByFavouriteUserAccount("alice",
				Arrays.asList(CategoryType.EVENT), null, null, ASC, 0, 10)));
		// The empty category list and the true flag still give per-category counts. The first
		// count is IDEA, and the second has a count of 1.
		List<ApiIdeaCount> counts = logic.getUserIdeaApiAllCounts("alice", null, Collections.<CategoryType>emptyList(), true);
		assertEquals(CategoryType.IDEA, counts.get(0).getCategory());
		assertEquals(1, counts.get(1).getCount());
	}

	/**
	 * Only the name is set here. The id comes from the database when the tag is merged.
	 */
	private static Tag cityTag(String name) {
		Tag tag = new Tag();
		tag.setName(name);
		return tag;
	}

	@Test
	void workFilesOfWorksByTypeAndMapPointsInJson() {
		ConsumerClientApiWorkFileLogic logic = new ConsumerClientApiWorkFileLogic(stub.getUrl(), USER, PASSWORD);
		List<ApiWorkFile> files = logic.getApiWorkFIlesByWorkIdAndType(Arrays.asList(1L, 2L), FileType.TSV);
		assertEquals(2, files.size());
		assertEquals("http://127.0.0.1/files/1/stops.tsv", files.get(0).getFileResource());
		assertEquals("parks.tsv", files.get(1).getFileName());

		ConsumerClientApiWorkFileLogic json = new ConsumerClientApiWorkFileLogic(stub.getUrl(), USER, PASSWORD, OutPutFormat.JSON);
		// The JSON format is used here to read map points from a file of work 1.
		List<ApiMapPoint> points = json.getApiMapPointsByWorkIdAndFileName(1, "stops.tsv");
		assertEquals(2, points.size());
		assertEquals(43.0686, points.get(0).getLatitude());
		assertEquals(141.3410, points.get(1).getLongitude());
	}

	@Test
	void valuesWithSpacesReachTheApiWhole() {
		// The stub returns a single, different point for "bus stops.tsv". This shows the whole
		// name with its space reached the API, not a truncated or split value.
		List<ApiMapPoint> points = new ConsumerClientApiWorkFileLogic(stub.getUrl(), USER, PASSWORD).getApiMapPointsByWorkIdAndFileName(1, "bus stops.tsv");
		assertEquals(1, points.size());
		assertEquals(43.0621, points.get(0).getLatitude());
		// An account with a space is also sent whole. The stub knows no "alice smith", so the
		// result is null.
		assertNull(new ConsumerClientApiUserLogic(stub.getUrl(), USER, PASSWORD).getApiUserByAccount("alice smith"));
	}

	@Test
	void sponsoringDetailsOfCities() {
		ConsumerClientApiCompanySponsoringDetailLogic company = new ConsumerClientApiCompanySponsoringDetailLogic(stub.getUrl(), USER, PASSWORD);
		// Cities 130 and 131 give two company details, the second with id 302. Without a city
		// filter there are three.
		List<ApiCompanySponsoringDetail> details = company.getCompanySponsorigDetailsByCityIds(Arrays.asList(130L, 131L), new Date(), null, null, ASC, 0, 10);
		assertEquals(302, details.get(1).getId());
		assertEquals(2, details.size());
		assertEquals(3, company.getCompanySponsorigDetails(new Date(), null, null, ASC, 0, 10).size());

		List<ApiIndividualSponsoringDetail> individual = new ConsumerClientApiIndividualSponsoringDetailLogic(stub.getUrl(), USER, PASSWORD)
				.getIndividualSponsorigDetailsByCityIds(Arrays.asList(131L, 132L), new Date(), null, null, ASC, 0, 10);
		assertEquals(Arrays.asList(402L, 403L), Arrays.asList(individual.get(0).getId(), individual.get(1).getId()));
	}

	/**
	 * Three failure cases are built: no password, a wrong password, and a port where nothing
	 * listens. The first two use the running stub's URL.
	 */
	static Stream<Arguments> refusedOrFailing() throws Exception {
		int closedPort;
		// Opening a socket on port 0 reserves a free port. Closing it right away leaves that port
		// with no listener, so the request is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		return Stream.of(Arguments.of(stub.getUrl(), null), Arguments.of(stub.getUrl(), "wrong"),
				Arguments.of("http://127.0.0.1:" + closedPort + "/", PASSWORD));
	}

	@ParameterizedTest
	@MethodSource("refusedOrFailing")
	void refusedOrFailingRequestGivesEmptyListOrNull(String url, String password) {
		// Every call below is expected to fail quietly: list methods return empty lists, and
		// single-result methods return null.
		ConsumerClientApiWorkLogic works = new ConsumerClientApiWorkLogic(url, USER, password);
		assertTrue(works.getApiWorkListByCityId(130, null, null, ASC, 0, 10).isEmpty());
		assertNull(works.getUserApiWorkMainCount("alice", null));
		ConsumerClientApiUserLogic users = new ConsumerClientApiUserLogic(url, USER, password);
		assertNull(users.getApiUserByAccount("alice"));
		assertNull(users.getApiUserByUserId(11, null));
		assertTrue(new ConsumerClientApiWorkFileLogic(url, USER, password).getApiMapPointsByWorkIdAndFileName(1, "stops.tsv").isEmpty());
	}
}
