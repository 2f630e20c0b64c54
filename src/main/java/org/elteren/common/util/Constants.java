/*
 * Shared constants: the root domain id, the UTF-8 encoding used for query strings, and
 * angle-bracket separators.
 */
package org.elteren.common.util;

public class Constants {
	public static final String LINKDATA_ROOT_DOMAIN_ID = "elteren.org";

	public static final String ENCODING = "UTF-8";

	public static final class Seperator {
		public static final String GREATER_THAN = ">";
		public static final String LESS_THAN = "<";
	}
}
