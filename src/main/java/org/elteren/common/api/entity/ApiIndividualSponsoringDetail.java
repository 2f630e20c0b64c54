/*
 * JAXB-bound holder of a single id, read from an individual_sponsoring_detail element and exposed
 * read-only.
 */
package org.elteren.common.api.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "individual_sponsoring_detail")
@XmlAccessorType(XmlAccessType.FIELD)
public class ApiIndividualSponsoringDetail {

	private long id;

	public long getId() {
		return id;
	}
}
