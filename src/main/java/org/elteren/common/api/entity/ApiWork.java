/*
 * JAXB-bound work read from a work element, adding like, unlike, download and application counters
 * and a list of ApiWorkFile entries to the ApiEntity members. Counters absent from the XML read as
 * 0, and an absent file list reads as null.
 */
package org.elteren.common.api.entity;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "work")
@XmlAccessorType(XmlAccessType.FIELD)
public class ApiWork extends ApiEntity {

	private int likeCount;
	private int unlikeCount;
	private int downloadCount;
	private int appCount;
	private List<ApiWorkFile> workFiles;

	public int getLikeCount() {
		return likeCount;
	}

	public int getUnlikeCount() {
		return unlikeCount;
	}

	public int getDownloadCount() {
		return downloadCount;
	}

	/**
	 * Number of applications using the work.
	 */
	public int getAppCount() {
		return appCount;
	}

	public List<ApiWorkFile> getWorkFiles() {
		return workFiles;
	}
}
