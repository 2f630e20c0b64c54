package org.elteren.common.util;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.time.DateUtils;
import org.apache.commons.lang3.time.FastDateFormat;

/**
 * Thread Safe DateFormat.
 * 
 */
public class DateFormat {

	/**
	 * FastDateFormat is immutable and thread-safe. Formatting and parsing are pinned to English so
	 * month and day names do not follow the JVM default locale.
	 */
	private final FastDateFormat fastDateFormat;
	private final String pattern;

	/**
	 * Construct default DateFormat by passing the pattern.
	 * 
	 * @param pattern
	 *            pattern
	 */
	public DateFormat(String pattern) {
		this.pattern = pattern;
		this.fastDateFormat = FastDateFormat.getInstance(pattern, Locale.ENGLISH);
	}

	/**
	 * Format the date.
	 * 
	 * @param date
	 *            date object that need to be formatted
	 * @return String date string
	 */
	public String format(Date date) {
		return fastDateFormat.format(date);
	}

	/**
	 * Parse the date by specific pattern.
	 * 
	 * @param text
	 *            date string
	 * @return Date date
	 * @throws ParseException
	 *             ParseException
	 */
	public Date parse(String text) throws ParseException {
		// Parses with DateUtils against this single pattern. Text that does not match throws
		// ParseException, and null text throws IllegalArgumentException.
		return DateUtils.parseDate(text, Locale.ENGLISH, new String[] { this.pattern });
	}
}
