/*
 * Carries a redirect URL and named attributes from a login step; it counts as valid only when the
 * redirect URL is not blank.
 */
package org.elteren.common.entity.param;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class LoginProviderResponse {
	private Map<String, Object> attributeMap;
	private String redirectUrl;
	
	public boolean isValid() {
		return StringUtils.isNotBlank(this.redirectUrl);
	}
	
	public Object getAttribute(String key) {
		return this.getAttributeMap().get(key);
	}

	public void setAttribute(String key, Object value) {
		this.getAttributeMap().put(key, value);
	}

	/**
	 * Creates the map on first access, so getAttribute and setAttribute never see a null map; an
	 * absent key reads as null.
	 */
	public Map<String, Object> getAttributeMap() {
		if (attributeMap == null) {
			attributeMap = new HashMap<String, Object>();
		}
		return attributeMap;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}
}
