/*
 * JAXB-bound license read from a license element: a name and a URL, each null when absent, exposed
 * read-only.
 */
package org.elteren.common.api.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "license")
@XmlAccessorType(XmlAccessType.FIELD)
public class ApiLicense {

	private String name;
	private String url;

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
