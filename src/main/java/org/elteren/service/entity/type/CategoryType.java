package org.elteren.service.entity.type;

/**
 * Category of an idea. The id is what the consumer API takes as "categoryTypes".
 */
public enum CategoryType {

	IDEA(1),
	ORGANIZATION(2),
	EVENT(3),
	GRANT(4),
	DATA(5),
	APP(6);

	private int id;

	CategoryType(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
