package org.elteren.service.entity.type;

/**
 * Category of a tag. A CITY tag is named after its city (see Tag.CITY_TAG_SUFFIX).
 */
public enum TagCategory {

	GENERAL,
	CITY
}
