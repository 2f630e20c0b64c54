/*
 * JAXB-bound record of a work's file as used by one application, read from an app_work_file
 * element. Field access lets JAXB fill the private fields directly, so only getters are needed.
 * Elements missing from the XML leave 0, false or null.
 */
package org.elteren.common.api.entity;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A work file used by an application.
 */
@XmlRootElement(name = "app_work_file")
@XmlAccessorType(XmlAccessType.FIELD)
public class ApiAppWorkFile {

	private long appId;
	private long workId;
	private String fileName;
	private String tag;
	private boolean selected;
	private Date createdDate;

	public long getAppId() {
		return appId;
	}

	public long getWorkId() {
		return workId;
	}

	public String getFileName() {
		return fileName;
	}

	public String getTag() {
		return tag;
	}

	public boolean isSelected() {
		return selected;
	}

	public Date getCreatedDate() {
		return createdDate;
	}
}
