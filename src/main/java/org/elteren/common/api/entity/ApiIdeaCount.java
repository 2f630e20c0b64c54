/*
 * JAXB-bound pair read from an idea_count element: a CategoryType and a long count, so a list of
 * these can carry totals for several categories.
 */
package org.elteren.common.api.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.elteren.service.entity.type.CategoryType;

/**
 * The number of ideas of one category.
 */
@XmlRootElement(name = "idea_count")
@XmlAccessorType(XmlAccessType.FIELD)
public class ApiIdeaCount {

	private CategoryType category;
	private long count;

	public CategoryType getCategory() {
		return category;
	}

	public long getCount() {
		return count;
	}
}
