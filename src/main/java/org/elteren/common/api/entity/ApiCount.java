/*
 * JAXB-bound single number read from a count element; a missing value reads as 0.
 */
package org.elteren.common.api.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "count")
@XmlAccessorType(XmlAccessType.FIELD)
public class ApiCount {

	private long count;

	public long getCount() {
		return count;
	}
}
