/*
 * Records one row per logged action: the work and file base name it touched, the action and its
 * outcome, a timestamp and free-form extra text. The work is referenced only by its numeric id,
 * with no JPA relation, so nothing in this mapping ties a log row's lifetime to its work.
 */
package org.elteren.service.entity.db;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.elteren.service.entity.type.ExternalyInteractingAction;
import org.elteren.service.entity.type.ExternalyInteractingActionStatus;

/**
 * The outcome of an external action on one file of a work. The extra info is JSON text.
 */
@Entity
public class ExternalInteractionLog {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private long id;

	private long workId;
	private String fileBaseName;

	/**
	 * Action and status are stored by constant name, so renaming a constant stops older rows from
	 * mapping back.
	 */
	@Enumerated(EnumType.STRING)
	private ExternalyInteractingAction action;

	@Enumerated(EnumType.STRING)
	private ExternalyInteractingActionStatus status;

	/**
	 * Keeps both date and time; the column is named log_date rather than after the field.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "log_date")
	private Date date;

	/**
	 * Mapped as a large object, so the JSON text is not held to an ordinary string column's
	 * length.
	 */
	@Lob
	private String extraInfo;

	public long getId() {
		return id;
	}

	public long getWorkId() {
		return workId;
	}

	public void setWorkId(long workId) {
		this.workId = workId;
	}

	public String getFileBaseName() {
		return fileBaseName;
	}

	public void setFileBaseName(String fileBaseName) {
		this.fileBaseName = fileBaseName;
	}

	public ExternalyInteractingAction getAction() {
		return action;
	}

	public void setAction(ExternalyInteractingAction action) {
		this.action = action;
	}

	public ExternalyInteractingActionStatus getStatus() {
		return status;
	}

	public void setStatus(ExternalyInteractingActionStatus status) {
		this.status = status;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}
}
