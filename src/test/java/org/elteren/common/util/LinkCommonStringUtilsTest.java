package org.elteren.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.UnsupportedEncodingException;

import org.junit.jupiter.api.Test;

class LinkCommonStringUtilsTest {

	private static final String PAGE = "<html><head><title>t</title></head><body class=\"m\"><p>Hi</p>"
			+ "<table><tr><th>name</th></tr><TR><td>Kyoto</td></TR></table></body></html>";

	@Test
	void readsBodyRowsAndCleansText() {
		assertEquals("<body class=\"m\"><p>Hi</p><table><tr><th>name</th></tr><TR><td>Kyoto</td></TR></table></body>",
				LinkCommonStringUtils.getHtmlBody(PAGE, "UTF-8"));
		assertEquals("<p>Hi</p><table><tr><th>name</th></tr><TR><td>Kyoto</td></TR></table>",
				LinkCommonStringUtils.getHtmlBodyContent(PAGE, "UTF-8"));
		assertEquals("<TABLE><tr><th>name</th></tr><TR><td>Kyoto</td></TR></TABLE>",
				LinkCommonStringUtils.getHtmlTable(PAGE, "UTF-8"));
		assertEquals("a b", LinkCommonStringUtils.replaceLessThanAndGreaterThan("<a> b"));
		assertEquals("", LinkCommonStringUtils.replaceLessThanAndGreaterThan(null));
		assertEquals("ab\tc\u00e9\uD83D\uDE00d",
				LinkCommonStringUtils.scapeInvalidXMLChars("\u0000a\u0008b\t\u000Bc\u00e9\uFFFE\uD83D\uDE00\uD800d"));
	}

	@Test
	void bodyContentIgnoresTheCaseOfTheBodyTag() {
		assertEquals("<p>Hi</p>", LinkCommonStringUtils.getHtmlBodyContent("<HTML><BODY><p>Hi</p></BODY></HTML>", "UTF-8"));
	}

	@Test
	void checksAndShortensUrls() throws UnsupportedEncodingException {
		assertTrue(LinkCommonStringUtils.isValidUrl("https://example.org/a"));
		assertFalse(LinkCommonStringUtils.isValidUrl("ftp://example.org/a"));
		assertTrue(LinkCommonUrlUtils.isValidUrl("ftp://example.org/a"));
		assertFalse(LinkCommonUrlUtils.isValidUrl("http://example.org/a b"));
		assertFalse(LinkCommonUrlUtils.isValidUrl("example.org"));
		assertFalse(LinkCommonUrlUtils.isValidUrl(" "));

		assertEquals("http://.../Lon...", LinkCommonUrlUtils.getShortenedUrl("http://example.org/resource/LongResourceName"));
		assertEquals("https://.../Kyoto", LinkCommonUrlUtils.getShortenedUrl("https://example.org/resource/Kyoto"));
		assertNull(LinkCommonUrlUtils.getShortenedUrl("not a url"));
	}
}
