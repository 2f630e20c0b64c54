package org.elteren.common.result;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.elteren.common.util.LinkCommonDateUtils;

public class LinkStatisticSummary {
	private String languageCode;
	
	private Map<String, LinkStatistic> statisticsMap;
	
	public LinkStatisticSummary(String languageCode) {
		this.languageCode = languageCode;
	}

	public Map<String, LinkStatistic> getStatisticsMap() {
		return statisticsMap;
	}

	public void setStatisticsMap(Map<String, LinkStatistic> statisticsMap) {
		this.statisticsMap = statisticsMap;
	}

	/**
	 * Japanese gets the FULL date style and every other language gets MEDIUM. The locale is built
	 * from the language code alone, so only a bare code such as "ja" matches Locale.JAPANESE.
	 */
	public String getLastUpdateDateAsString() {
		Locale locale = new Locale(languageCode);
		int style = DateFormat.MEDIUM;

		if (Locale.JAPANESE.equals(locale)) {
			style = DateFormat.FULL;
		}

		// Null when there is no statistic, as getLastDate gives no date then.
		Date lastDate = this.getLastDate();
		return lastDate == null ? null : LinkCommonDateUtils.getDateFormat(lastDate, style, locale);
	}

	/**
	 * Sums the counts of all statistics. The result is 0 when the map is unset or empty.
	 */
	public int getTotal() {

		int total = 0;
		if (this.statisticsMap != null) {
			Set<String> keys = this.statisticsMap.keySet();
			for (String key : keys) {
				LinkStatistic stat = this.statisticsMap.get(key);
				total += stat.getCount();
			}
		}

		return total;
	}

	/**
	 * Returns the latest update date, starting from the epoch, or null for an unset or empty map. With <=,
	 * an entry with an equal date replaces the current one.
	 */
	private Date getLastDate() {
		if (this.statisticsMap == null || this.statisticsMap.isEmpty()) {
			return null;
		}

		Date date = new Date(0);

		Set<String> keys = this.statisticsMap.keySet();
		for (String key : keys) {
			LinkStatistic stat = this.statisticsMap.get(key);
			if (date.compareTo(stat.getUpdateDate()) <= 0) {
				date = stat.getUpdateDate();
			}
		}

		return date;
	}
}
