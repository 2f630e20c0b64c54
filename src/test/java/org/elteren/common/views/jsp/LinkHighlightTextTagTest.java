/*
 * Runs LinkHighlightTextTag in a mock page context and returns what it wrote. Each match of the
 * keyword must be wrapped in a highlight element, and the keyword must be taken as plain text.
 */
package org.elteren.common.views.jsp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.servlet.jsp.tagext.Tag;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

class LinkHighlightTextTagTest {

	@Test
	void writesTheValueWithEveryKeywordHighlighted() throws Exception {
		// Matching ignores case, yet each match keeps its own case in the output ("Open" and
		// "OPEN").
		assertEquals("<b class=\"hilite\">Open</b> data, <b class=\"hilite\">OPEN</b> city", render("Open data, OPEN city", "open"));
	}

	@Test
	void keywordIsTakenLiterally() throws Exception {
		// "(c)" is matched as literal text, so the bare "c" at the end stays unwrapped.
		assertEquals("a+b=<b class=\"hilite\">(c)</b> and c", render("a+b=(c) and c", "(c)"));
	}

	private static String render(String value, String hilite) throws Exception {
		MockPageContext pageContext = new MockPageContext();
		LinkHighlightTextTag tag = new LinkHighlightTextTag();
		tag.setPageContext(pageContext);
		tag.setValue(value);
		tag.setHilite(hilite);

		// The tag writes during doStartTag and skips its body. The writer is flushed before the
		// response is read so buffered output reaches it.
		assertEquals(Tag.SKIP_BODY, tag.doStartTag());
		pageContext.getOut().flush();
		return ((MockHttpServletResponse) pageContext.getResponse()).getContentAsString();
	}
}
