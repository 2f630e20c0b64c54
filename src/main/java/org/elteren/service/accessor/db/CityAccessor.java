package org.elteren.service.accessor.db;

import org.elteren.service.entity.db.City;

/**
 * Reads and stores {@link City} rows.
 */
public class CityAccessor extends AbstractDbAccessor<City> {

	public CityAccessor() {
		super(City.class);
	}

	/**
	 * @return the city with the id, null when there is none
	 */
	public City findById(long id) {
		return find(id);
	}
}
