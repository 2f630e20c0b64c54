package org.elteren.common.util;

/**
 * Common Utilities for social network operations
 * 
 */
public class LinkCommonSocialUtils {

	/**
	 * Build Facebook TabUrl.
	 * 
	 * @param facebookPageUrl
	 *            Page Url
	 * @param appId
	 *            facebook app id.
	 * @return the tab url of the app on the page
	 */
	public static String facebookTabUrl(String facebookPageUrl, String appId) {
		return facebookPageUrl + "?sk=app_" + appId;
	}

}
