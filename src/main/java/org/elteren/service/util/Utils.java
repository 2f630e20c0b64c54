package org.elteren.service.util;

/**
 * Helpers of the service layer.
 */
public class Utils {

	/**
	 * @return the work id as the other systems' consumer API takes it (its decimal text)
	 */
	public static String getWorkId(long workId) {
		return String.valueOf(workId);
	}
}
