package org.elteren.service.accessor.db;

import org.elteren.service.entity.db.Tag;

/**
 * Reads {@link Tag} rows.
 */
public class TagAccessor extends AbstractDbAccessor<Tag> {

	public TagAccessor() {
		super(Tag.class);
	}

	/**
	 * @return the tag with the id, null when there is none
	 */
	public Tag findById(long id) {
		return find(id);
	}

	/**
	 * @return the first stored tag with exactly this name, null when there is none
	 */
	public Tag findByTagName(String name) {
		return getFirstResult("select t from Tag t where t.name = :name order by t.id", "name", name);
	}

	/**
	 * @return the city's tag, the one named the city id followed by {@link Tag#CITY_TAG_SUFFIX};
	 *         null when there is none
	 */
	public Tag findByCityId(long cityId) {
		return findByTagName(cityId + Tag.CITY_TAG_SUFFIX);
	}
}
