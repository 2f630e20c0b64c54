package org.elteren.service.entity.db;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import org.elteren.service.entity.type.TagCategory;

/**
 * A tag put on works. A city's tag is named the city id followed by CITY_TAG_SUFFIX, e.g.
 * "123_city".
 */
@Entity
public class Tag {

	public static final String CITY_TAG_SUFFIX = "_city";

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private long id;

	private String name;

	@Enumerated(EnumType.STRING)
	private TagCategory category;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public TagCategory getCategory() {
		return category;
	}

	public void setCategory(TagCategory category) {
		this.category = category;
	}
}
