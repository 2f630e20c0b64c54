package org.elteren.common.views.jsp;

import javax.servlet.jsp.tagext.TagSupport;

/**
 * Base class of the library's JSP tags.
 */
public abstract class AbstractLinkTag extends TagSupport {
	private static final long serialVersionUID = 1L;
}
