/*
 * Checks the API data interchange round trip: a fixed XML list is unmarshalled into API entities,
 * written to a mock servlet response in the format named by a request parameter, and read back as
 * a client would, choosing the format from the response headers. It also covers the answers for an
 * unknown format and an empty list, and how LinkCommonConsumerClientService judges request tokens.
 */
package org.elteren.common.api.entity.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.elteren.common.api.entity.ApiApplication;
import org.elteren.common.api.entity.ApiListWrapper;
import org.elteren.common.api.entity.ApiWork;
import org.elteren.common.api.entity.util.ApiDataInterchangeUtil.OutPutFormat;
import org.elteren.common.api.service.LinkCommonConsumerClientService;
import org.elteren.common.exception.LinkException;
import org.elteren.common.util.LinkCommonEncryptionUtil;
import org.elteren.common.util.LinkCommonJaxbUtils;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

class ApiDataInterchangeUtilTest {

	/**
	 * One work with two names and a creator, then one application; the tests rely on this order,
	 * with the work at index 0.
	 */
	private static final String DATA = "<api_list>"
			+ "<work><entityUrl>http://127.0.0.1/work/1</entityUrl><popularity>3</popularity>"
			+ "<createdDate>2020-01-02T03:04:05Z</createdDate>"
			+ "<names><langCode>en</langCode><value>Tree map</value></names>"
			+ "<names><langCode>ja</langCode><value>樹木マップ</value></names>"
			+ "<createdUser><id>7</id><account>alice</account></createdUser></work>"
			+ "<application><entityUrl>http://127.0.0.1/app/2</entityUrl><runCount>5</runCount></application>"
			+ "</api_list>";

	/**
	 * Parses DATA again on each call, so every serve call gets its own entity objects.
	 */
	private static List<Object> entities() throws Exception {
		return LinkCommonJaxbUtils.unmarshellObjects(ApiListWrapper.class,
				new ByteArrayInputStream(DATA.getBytes(StandardCharsets.UTF_8)), OutPutFormat.XML).getEntityList();
	}

	private static MockHttpServletResponse serve(Object result, String format) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/consumer/getWorks.action");
		request.setParameter(ApiDataInterchangeUtil.RESPONSE_FORMAT_PARAMETER, format);
		MockHttpServletResponse response = new MockHttpServletResponse();
		// The runtime check picks the List overload of outPutResponse; without the cast, a value
		// declared as Object would go to the single-object overload.
		if (result instanceof List) {
			ApiDataInterchangeUtil.outPutResponse((List<?>) result, response, request);
		} else {
			ApiDataInterchangeUtil.outPutResponse(result, response, request);
		}
		return response;
	}

	private static <T> T readAsClient(Class<T> clazz, MockHttpServletResponse response) throws Exception {
		// Only the first value of each header name is kept, and that map is all isXMLResponse and
		// isJSONResponse are given.
		Map<String, String> headers = new HashMap<String, String>();
		for (String name : response.getHeaderNames()) {
			headers.put(name, response.getHeader(name));
		}
		// XML is tried before JSON; a response matching neither gives a null format.
		OutPutFormat format = ApiDataInterchangeUtil.isXMLResponse(headers) ? OutPutFormat.XML
				: ApiDataInterchangeUtil.isJSONResponse(headers) ? OutPutFormat.JSON : null;
		return LinkCommonJaxbUtils.unmarshellObjects(clazz, new ByteArrayInputStream(response.getContentAsByteArray()),
				format);
	}

	@Test
	void listAndEntityServedAsXmlAndJsonAreReadBackByClient() throws Exception {
		// Both upper-case XML and lower-case json must be accepted as format names.
		for (String format : new String[] { "XML", "json" }) {
			MockHttpServletResponse listResponse = serve(entities(), format);
			List<Object> list = readAsClient(ApiListWrapper.class, listResponse).getEntityList();
			assertEquals(2, list.size(), format);
			ApiWork work = (ApiWork) list.get(0);
			assertEquals("http://127.0.0.1/work/1", work.getEntityUrl());
			assertEquals(3, work.getPopularity());
			// Index 1 is the second name, so this checks both that name order is kept and that
			// non-ASCII text survives encoding and decoding.
			assertEquals("樹木マップ", work.getNames().get(1).getValue());
			assertEquals("alice", work.getCreatedUser().getAccount());
			// Epoch milliseconds of the createdDate in DATA, so the timestamp must come back
			// exactly in both formats.
			assertEquals(1577934245000L, work.getCreatedDate().getTime());
			assertEquals(5, ((ApiApplication) list.get(1)).getRunCount());

			// The single-entity path: one ApiWork written alone must read back without the list
			// wrapper.
			MockHttpServletResponse oneResponse = serve(entities().get(0), format);
			ApiWork one = readAsClient(ApiWork.class, oneResponse);
			assertEquals("Tree map", one.getNames().get(0).getValue());
			assertEquals(7, one.getCreatedUser().getId());
		}
	}

	@Test
	void unknownFormatWritesNothingAndEmptyListWritesNoBody() throws Exception {
		// An unknown format name leaves the response untouched: no content type, no RESULT_TYPE
		// header and no body.
		MockHttpServletResponse unknown = serve(entities(), "csv");
		assertNull(unknown.getContentType());
		assertNull(unknown.getHeader("RESULT_TYPE"));
		assertEquals(0, unknown.getContentAsByteArray().length);

		// An empty list still sets the RESULT_TYPE header but writes no bytes.
		MockHttpServletResponse empty = serve(new ArrayList<Object>(), "XML");
		assertEquals("XML", empty.getHeader("RESULT_TYPE"));
		assertEquals(0, empty.getContentAsByteArray().length);
	}

	@Test
	void libraryRequestTokenAcceptedAndForgedOnesRefused() throws Exception {
		// The library's own token builder is private, so it is reached by reflection; invoke(null)
		// works because the method is static.
		Method tokenOfLibrary = LinkCommonConsumerClientService.class.getDeclaredMethod("getSecurityTokenHeaderValue");
		tokenOfLibrary.setAccessible(true);
		assertTrue(LinkCommonConsumerClientService.isReceivedRequestIsValid((String) tokenOfLibrary.invoke(null)));

		// A token built from the current time with a different client suffix is refused, as is one
		// with the right suffix stamped an hour earlier (3600000 ms).
		assertFalse(LinkCommonConsumerClientService
				.isReceivedRequestIsValid(LinkCommonEncryptionUtil.encrypt(System.currentTimeMillis() + "#$other_client")));
		assertFalse(LinkCommonConsumerClientService.isReceivedRequestIsValid(
				LinkCommonEncryptionUtil.encrypt((System.currentTimeMillis() - 3600000L) + "#$consumer_client_request")));
		// A blank value returns false, while an arbitrary encoded string makes the check throw
		// LinkException instead of returning false.
		assertFalse(LinkCommonConsumerClientService.isReceivedRequestIsValid(" "));
		assertThrows(LinkException.class, () -> LinkCommonConsumerClientService.isReceivedRequestIsValid("Zm9yZ2VkIHRva2Vu"));
	}
}
