package org.elteren.service.entity.type;

/**
 * Direction of a sort. The order text is what the consumer API and the JPQL queries take.
 */
public enum SortOrder {

	ASCENDING("asc"),
	DESCENDING("desc");

	private String order;

	SortOrder(String order) {
		this.order = order;
	}

	/**
	 * @return "asc" or "desc"
	 */
	public String getOrder() {
		return order;
	}
}
