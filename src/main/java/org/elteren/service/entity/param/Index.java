package org.elteren.service.entity.param;

/**
 * A page of rows: the first row's offset and the most rows to read. A maximum of 0 reads every
 * row from the offset on.
 */
public class Index {

	private int startIndex;
	private int maxItems;

	/**
	 * Every row.
	 */
	public Index() {
		this(0, 0);
	}

	/**
	 * The first maxItems rows.
	 */
	public Index(int maxItems) {
		this(0, maxItems);
	}

	public Index(int startIndex, int maxItems) {
		this.startIndex = startIndex;
		this.maxItems = maxItems;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public int getMaxItems() {
		return maxItems;
	}
}
