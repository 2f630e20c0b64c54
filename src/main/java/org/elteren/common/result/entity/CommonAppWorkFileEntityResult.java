/*
 * Mutable, serializable bean that mirrors ApiAppWorkFile field for field and adds setters, so it
 * can be filled after construction. Setters store values as given, so createdDate holds the
 * caller's own Date object and later changes to it show here.
 */
package org.elteren.common.result.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * A work file used by an application.
 */
public class CommonAppWorkFileEntityResult implements Serializable {

	/**
	 * Fixed id for Java serialization; keep it unless the serialized form changes.
	 */
	private static final long serialVersionUID = 2527796697897704219L;

	private long appId;
	private long workId;
	private String fileName;
	private String tag;
	private boolean selected;
	private Date createdDate;

	public long getAppId() {
		return appId;
	}

	public void setAppId(long appId) {
		this.appId = appId;
	}

	public long getWorkId() {
		return workId;
	}

	public void setWorkId(long workId) {
		this.workId = workId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}
}
