package org.elteren.common.util;

import org.apache.log4j.Logger;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON helpers, backed by Jackson.
 */
public class JSONUtil {
	private static final Logger LOGGER = Logger.getLogger(JSONUtil.class);

	/**
	 * Serializes the object to JSON text; null when it cannot be serialized.
	 */
	public static String getJSONText(Object object) {
		try {
			return new ObjectMapper().writeValueAsString(object);
		} catch (JsonProcessingException e) {
			LOGGER.error(e.getMessage(), e);
			return null;
		}
	}
}
