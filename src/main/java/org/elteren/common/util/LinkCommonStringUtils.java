package org.elteren.common.util;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.htmlparser.Node;
import org.htmlparser.NodeFilter;
import org.htmlparser.Parser;
import org.htmlparser.filters.TagNameFilter;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;

public class LinkCommonStringUtils {
	/**
	 * Log Component
	 */
	private static final Logger	LOGGER					= Logger.getLogger(LinkCommonStringUtils.class); 
	
	private static final String XML_10_PATTERN = "[^\\u0009\\u000A\\u000D\\u0020-\\uD7FF\\uE000-\\uFFFD\\x{10000}-\\x{10FFFF}]";
	private static final String XML_11_PATTERN = "[^\\u0001-\\uD7FF\\uE000-\\uFFFD\\x{10000}-\\x{10FFFF}]";
	
	public static boolean isValidUrl(String str) {
		boolean isValid = true;
		// url needs to start with http:// or https://
		if (!(str.startsWith("http://") || str.startsWith("https://"))) {
			isValid = false;
		}
		try {
			new URL(str);
		} catch (MalformedURLException e) {
			isValid = false;
		}
		return isValid;
	}
	
	public static String getHtmlBody(String html, String encoding) {
		Parser parser = Parser.createParser(html, encoding);
		NodeFilter filter = new TagNameFilter("BODY");
		NodeList nodeList;
		try {
			nodeList = parser.parse(filter);
			return nodeList.toHtml();
		} catch (ParserException e) {
			LOGGER.error(e.getMessage(), e);
			return "";
		}
	}
	
	public static String getHtmlTable(String html, String encoding) {
		Parser parser = Parser.createParser(html, encoding);
		NodeFilter filter = new TagNameFilter("TR");
		NodeList nodeList;
		try {
			nodeList = parser.parse(filter);
			NodeList resultNodeList = new NodeList();
			int length = nodeList.size() >= 109 ? 109 : nodeList.size();
			for (int i = 0; i < length; i++) {
				Node node = nodeList.elementAt(i);
				resultNodeList.add(node);
			}
			return "<TABLE>" + resultNodeList.toHtml() + "</TABLE>";
		} catch (ParserException e) {
			LOGGER.error(e.getMessage(), e);
			return "";
		}
	}
	
	public static String getHtmlBodyContent(String html, String encoding) {
		return getHtmlBody(html, encoding).replaceAll("(?i)(.*<\\s*body[^>]*>)|(<\\s*/\\s*body\\s*\\>+)", "");
	}

	public static String replaceLessThanAndGreaterThan(String string) {
		String result = "";
		if (string != null) {
			result = replaceLessThan(string);
			result = replaceGreaterThan(result);
		}
		return result;
	}

	public static String replaceGreaterThan(String string) {
		if (StringUtils.isNotBlank(string)) {
			return string.replaceAll(Constants.Seperator.GREATER_THAN, "");
		} else {
			return "";
		}
	}

	public static String replaceLessThan(String string) {
		if (StringUtils.isNotBlank(string)) {
			return string.replaceAll(Constants.Seperator.LESS_THAN, "");
		} else {
			return "";
		}
	}
	
	public static String scapeInvalidXMLChars(String in) {
		in = in.replaceAll(LinkCommonStringUtils.XML_10_PATTERN, "");
		in = in.replaceAll(LinkCommonStringUtils.XML_11_PATTERN, "");
		return in;
	}
	
}
