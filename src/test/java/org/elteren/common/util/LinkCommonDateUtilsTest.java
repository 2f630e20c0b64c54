/*
 * Checks LinkCommonDateUtils and two DateFormat classes against one fixed day. Dates are turned
 * into text in the default slash pattern, in locale medium patterns and in a given pattern, and
 * are then parsed back. Null, blank and mismatched text is also covered. The last test swaps the
 * JVM default locale and restores it afterwards, so the other tests still run under the usual
 * default.
 */
package org.elteren.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.text.ParseException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class LinkCommonDateUtilsTest {

	/**
	 * The GregorianCalendar month is zero-based, so 0 means January. The time is midnight in the
	 * default time zone, which is why the HH:mm check expects 00:00.
	 */
	private static final Date DAY = new GregorianCalendar(2024, 0, 5).getTime();

	@Test
	void formatsAndParsesInTheDefaultAndLocaleFormats() throws ParseException {
		assertEquals("2024/01/05", LinkCommonDateUtils.getDateStringByDate(DAY));
		assertEquals(DAY, LinkCommonDateUtils.getDateByDateString("2024/01/05"));
		assertEquals("Jan 5, 2024", LinkCommonDateUtils.getDateAsString(DAY, "en"));
		assertEquals("2024年1月5日金曜日", LinkCommonDateUtils.getJapaneseDate(DAY));
		// The Japanese round trip parses the class's own output instead of a literal, so only the
		// parsing of that output is checked.
		assertEquals(DAY, LinkCommonDateUtils.getDateByString(LinkCommonDateUtils.getDateAsString(DAY, "ja"), "ja"));
		assertEquals(DAY, LinkCommonDateUtils.getDateByString("Jan 5, 2024", "en"));
		assertEquals("05.01.2024", LinkCommonDateUtils.getDateFormat(DAY, java.text.DateFormat.MEDIUM, Locale.GERMAN));
		assertEquals("2024-01-05 00:00", LinkCommonDateUtils.getFormattedDateAsString(DAY, "yyyy-MM-dd HH:mm"));
	}

	@Test
	void missingOrMismatchedTextIsHandled() throws ParseException {
		// A null date gives an empty string. Blank text parses to null, but text with dashes
		// instead of slashes throws, so the pattern's separators must match.
		assertEquals("", LinkCommonDateUtils.getDateStringByDate(null));
		assertEquals("", LinkCommonDateUtils.getFormattedDateAsString(null, "yyyy"));
		assertNull(LinkCommonDateUtils.getDateByDateString(" "));
		assertThrows(ParseException.class, () -> LinkCommonDateUtils.getDateByDateString("2024-01-05"));
	}

	@Test
	void bothDateFormatsWriteAndReadEnglishNamesWhateverTheDefaultLocale() throws ParseException {
		Locale before = Locale.getDefault();
		// Japan as default locale proves that the English day and month names come from the two
		// classes themselves, not from the JVM default.
		Locale.setDefault(Locale.JAPAN);
		try {
			DateFormat util = new DateFormat("EEE d MMM yyyy");
			org.elteren.common.entity.type.DateFormat type = new org.elteren.common.entity.type.DateFormat("EEE d MMM yyyy");

			assertEquals("Fri 5 Jan 2024", util.format(DAY));
			assertEquals("Fri 5 Jan 2024", type.format(DAY));
			assertEquals(DAY, util.parse("Fri 5 Jan 2024"));
			assertEquals(DAY, type.parse("Fri 5 Jan 2024"));
			// The entity-type parser throws on text that does not match its own pattern instead of
			// trying another one.
			assertThrows(ParseException.class, () -> type.parse("2024/01/05"));
		} finally {
			Locale.setDefault(before);
		}
	}
}
