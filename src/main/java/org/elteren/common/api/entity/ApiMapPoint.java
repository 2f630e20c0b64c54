package org.elteren.common.api.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A point of a work file shown on a map.
 */
@XmlRootElement(name = "map_point")
@XmlAccessorType(XmlAccessType.FIELD)
public class ApiMapPoint {

	private double latitude;
	private double longitude;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
