/*
 * JAXB-bound entry read from an sns element, giving a network name, its link and a logo URL;
 * ApiUser holds a list of these.
 */
package org.elteren.common.api.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A social network link of a user.
 */
@XmlRootElement(name = "sns")
@XmlAccessorType(XmlAccessType.FIELD)
public class ApiSns {

	private String snsName;
	private String snsUrl;
	private String snsLogoUrl;

	public String getSnsName() {
		return snsName;
	}

	public String getSnsUrl() {
		return snsUrl;
	}

	public String getSnsLogoUrl() {
		return snsLogoUrl;
	}
}
