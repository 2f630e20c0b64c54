package org.elteren.common.result;

import java.util.Date;

/**
 * One statistic of a LinkStatisticSummary: a count and the date it was last updated.
 */
public class LinkStatistic {
	private int count;

	private Date updateDate;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}
}
