package org.elteren.common.entity.type;

/**
 * The source of the data behind a category group.
 */
public enum CategoryGroupDataSource {
	/**
	 * Several category groups can share one value, and CategoryGroup compares them by identity.
	 */
	WORK,
	APP,
	USER,
	IDEA;
}
