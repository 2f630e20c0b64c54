/*
 * JAXB-bound idea read from an idea element, adding a CategoryType plus event and grant details to
 * the ApiEntity members. Nothing here checks which date or grant fields carry values for a
 * category. Each getter returns what JAXB stored: null for absent dates and enums, and 0 for an
 * absent limit.
 */
package org.elteren.common.api.entity;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.elteren.service.entity.type.CategoryType;
import org.elteren.service.entity.type.GrantOccasionType;

/**
 * An idea; events and grants are ideas of those categories.
 */
@XmlRootElement(name = "idea")
@XmlAccessorType(XmlAccessType.FIELD)
public class ApiIdea extends ApiEntity {

	private CategoryType category;
	private Date eventDate;
	private Date grantStartDate;
	private Date grantEndDate;
	private GrantOccasionType grantOccasion;
	private long grantUpperLimit;

	public CategoryType getCategory() {
		return category;
	}

	public Date getEventDate() {
		return eventDate;
	}

	public Date getGrantStartDate() {
		return grantStartDate;
	}

	public Date getGrantEndDate() {
		return grantEndDate;
	}

	public GrantOccasionType getGrantOccasion() {
		return grantOccasion;
	}

	public long getGrantUpperLimit() {
		return grantUpperLimit;
	}
}
