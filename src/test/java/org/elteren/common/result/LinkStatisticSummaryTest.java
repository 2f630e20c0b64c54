/*
 * Checks that LinkStatisticSummary totals the counts in its statistics map and formats the latest
 * update date in the locale named at construction.
 */
package org.elteren.common.result;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class LinkStatisticSummaryTest {

	@Test
	void sumsTheCountsAndShowsTheLatestUpdateDate() {
		Map<String, LinkStatistic> statistics = new HashMap<String, LinkStatistic>();
		statistics.put("works", statistic(3, new GregorianCalendar(2024, 0, 5).getTime()));
		statistics.put("apps", statistic(4, new GregorianCalendar(2024, 2, 1).getTime()));
		statistics.put("ideas", statistic(5, new GregorianCalendar(2023, 11, 31).getTime()));
		LinkStatisticSummary english = new LinkStatisticSummary("en");
		LinkStatisticSummary japanese = new LinkStatisticSummary("ja");
		english.setStatisticsMap(statistics);
		japanese.setStatisticsMap(statistics);

		// 3 + 4 + 5 = 12.
		assertEquals(12, english.getTotal());
		// HashMap order does not matter: the apps entry has the latest date and is the one shown.
		// It appears in a short English form for en and in a full form with the weekday for ja.
		assertEquals("Mar 1, 2024", english.getLastUpdateDateAsString());
		assertEquals("2024年3月1日金曜日", japanese.getLastUpdateDateAsString());
		// With no map set, the total is 0.
		assertEquals(0, new LinkStatisticSummary("en").getTotal());
	}

	private static LinkStatistic statistic(int count, Date updateDate) {
		LinkStatistic statistic = new LinkStatistic();
		statistic.setCount(count);
		statistic.setUpdateDate(updateDate);
		return statistic;
	}
}
