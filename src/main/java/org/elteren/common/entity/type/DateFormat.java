package org.elteren.common.entity.type;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.time.DateUtils;
import org.apache.commons.lang3.time.FastDateFormat;

public class DateFormat {
	private final FastDateFormat fastDateFormat;
	private final String pattern;
	
	/**
	 * Formatting and parsing use the English locale. Parsing tries only this one pattern and throws
	 * ParseException when the text does not match.
	 */
	public DateFormat(String pattern) {
		this.pattern = pattern;
		this.fastDateFormat = FastDateFormat.getInstance(pattern, Locale.ENGLISH);
	}
	
	public String format(Date date) {
		return this.fastDateFormat.format(date);
	}
	
	public Date parse(String target) throws ParseException {
		return DateUtils.parseDate(target, Locale.ENGLISH, new String[] { this.pattern });
	}
}
