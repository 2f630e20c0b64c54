/*
 * Tests the static helpers that read the header rows of an uploaded data file. All tests share one
 * header list: namespace rows are turned into a prefix-to-URL map, a property such as "geo:lat" is
 * resolved through that map into a full URL, and the URL is then split back into its base and
 * local name. The file type is read from the extension. A subject or property with two colons, or
 * with an undeclared prefix, gets no namespace.
 */
package org.elteren.common.linkdata.util;

import static org.elteren.common.linkdata.util.UserUploadedFileUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.elteren.common.entity.linkdata.type.UserUploadedDataFileHeaderValue;
import org.elteren.common.entity.linkdata.type.UserUploadedFileSpecification;
import org.elteren.common.entity.linkdata.type.UserUploadedFileType;
import org.elteren.common.util.URLUtil;
import org.junit.jupiter.api.Test;

class UserUploadedFileUtilTest {

	/**
	 * Takes the row number before the values so that callers can pass the values as varargs. The
	 * constructor receives them in the order name, list, row number.
	 */
	private static UserUploadedDataFileHeaderValue header(String name, int rowNo, String... values) {
		return new UserUploadedDataFileHeaderValue(name, Arrays.asList(values), rowNo);
	}

	/**
	 * The two namespace rows give prefix and URL in opposite orders ("geo" first, then the URL
	 * first). The test expects both to land in the map keyed by prefix, so the order inside a row
	 * does not matter.
	 */
	private final List<UserUploadedDataFileHeaderValue> headers = Arrays.asList(
			header("#namespace", 1, "geo", "http://example.org/geo#"),
			header("#namespace", 2, "http://example.org/item/", "ex"),
			header("#property", 3, "geo:lat", "name"),
			header("#dmdzipfile", 4, "data.zip"));

	@Test
	void propertiesResolveThroughTheNamespaceHeaders() {
		Map<String, String> nsMap = getNamespaceIdentifierURLMap(getNameSpaceHeaders(headers));
		assertEquals(2, nsMap.size());
		assertEquals("http://example.org/item/", nsMap.get("ex"));

		String property = getPropertiesHeader(headers).getValues().get(0);
		String nsURL = getNameSpaceIdentifierURL(getPropertyNamespaceIdentifier(property), nsMap);
		// Surrounding spaces are expected to be trimmed before the prefix is looked up.
		assertTrue(URLUtil.isValidNameSpaceIdentifier(" geo ", nsMap));
		String fullProperty = replaceNsIdentifierWithURL(property, nsURL);
		assertEquals("http://example.org/geo#lat", fullProperty);
		assertEquals("http://example.org/item/#name", replaceNsIdentifierWithURL("ex:name", "http://example.org/item/"));
		// The base is cut at '#', and the '#' itself is dropped: ".../geo#lat" gives ".../geo".
		assertEquals("http://example.org/geo", getPropertyURL(fullProperty));
		assertEquals("lat", getPropertyNameWithoutURL(fullProperty));
		assertEquals("lat", getPropertyNameWithoutNamespaceIdentifier(" geo:lat "));
		assertEquals("lat", getPropertyNameWithoutNameSpaceIdentifier(property));
		// The reverse lookup from URL to prefix is expected to ignore case and surrounding spaces.
		assertEquals("ex", getNameSpaceIdentifier(" HTTP://example.org/item/ ", nsMap));
		assertEquals("data.zip", getDmdZipFileHeader(headers).getSingleValue());
	}

	@Test
	void fileTypeFollowsTheExtension() {
		assertEquals(UserUploadedFileType.MS_EXCEL, getUserUploadedFileType("data.XLSX"));
		assertEquals(UserUploadedFileType.MS_EXCEL, getUserUploadedFileType("data.xls"));
		assertEquals(UserUploadedFileType.TSV, getUserUploadedFileType("data.tsv"));
		assertNull(getUserUploadedFileType("data"));
	}

	@Test
	void twoColonsOrAnUndeclaredPrefixGiveNoNamespace() {
		// "ex:a:b" fails because of its second colon, and "zz:a" because its prefix has no
		// namespace row. Both subjects fall back to literal with a null namespace identifier.
		for (String subject : new String[] { "ex:a:b", "zz:a" }) {
			UserUploadedFileSpecification spec = getUserUploadedFileSpecification(subject, headers);
			assertTrue(spec.isSubjectLiteral(), subject);
			assertNull(spec.getNamespaceIdentifier(), subject);
		}
		assertNull(getPropertyNamespaceIdentifier("geo:lat:x"));
		assertThrows(IllegalArgumentException.class, () -> replaceNsIdentifierWithURL("geo:lat:x", "http://example.org/geo#"));
		// A row whose first cell is a header marker, even after leading whitespace, is refused as
		// a subject.
		assertThrows(RuntimeException.class, () -> getSubject(" #property\tname"));
	}
}
