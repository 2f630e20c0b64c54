/*
 * A JSP tag that prints its value attribute to the page with each match of its hilite attribute
 * wrapped in bold highlight markup. Nothing is written for the tag body, and a write error is
 * logged rather than rethrown.
 */
package org.elteren.common.views.jsp;

import java.io.IOException;
import java.util.regex.Pattern;

import javax.servlet.jsp.JspWriter;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class LinkHighlightTextTag extends AbstractLinkTag {

    private static final Logger LOGGER = Logger.getLogger(LinkHighlightTextTag.class);

    private static final long serialVersionUID = -9212737342029221692L;

    protected String value;
    protected String hilite;

    /**
     * Returns SKIP_BODY, so any content between the tags is never evaluated.
     */
    public int doStartTag() {
        
        try {
            String body = getHighlightedValue(value, hilite);
            JspWriter out = this.pageContext.getOut();
            out.print(body);
        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return SKIP_BODY;
    }
    
    // Wraps every case-insensitive occurrence of the keyword in a highlight tag; without a keyword
    // the value is written as it is, and a missing value as nothing
    private String getHighlightedValue(String result, String keyword) {
        if (result == null || StringUtils.isEmpty(keyword)) {
            return StringUtils.defaultString(result);
        }
        // Pattern.quote makes regex characters in the keyword match literally, and $1 keeps each
        // match's own case. For example, "Java java" with hilite "JAVA" becomes two highlighted
        // words, "Java" and "java".
        return result.replaceAll("(?i)(" + Pattern.quote(keyword) + ")", "<b class=\"hilite\">$1</b>");
    }

    public String getValue() {
        return value;
    }
    
    public void setValue(String value) {
        this.value = value;
    }

    public String getHilite() {
        return hilite;
    }
    
    public void setHilite(String hilite) {
        this.hilite = hilite;
    }
}
