package org.elteren.common.api.entity;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB-bound application read from an application element, adding counters, costs and used work
 * files to the ApiEntity members. JAXB writes the fields directly and each getter returns them as
 * stored.
 */
@XmlRootElement(name = "application")
@XmlAccessorType(XmlAccessType.FIELD)
public class ApiApplication extends ApiEntity {

	private int likeCount;
	private int unlikeCount;
	private int runCount;
	private long initialCost;
	private long annualCost;
	/**
	 * Stays null when the XML carries no such elements.
	 */
	private List<ApiAppWorkFile> appWorkFiles;

	public int getLikeCount() {
		return likeCount;
	}

	public int getUnlikeCount() {
		return unlikeCount;
	}

	public int getRunCount() {
		return runCount;
	}

	public long getInitialCost() {
		return initialCost;
	}

	public long getAnnualCost() {
		return annualCost;
	}

	public List<ApiAppWorkFile> getAppWorkFiles() {
		return appWorkFiles;
	}
}
