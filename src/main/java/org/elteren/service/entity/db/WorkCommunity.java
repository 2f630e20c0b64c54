/*
 * Maps one row per work and community pair, with the approval flag and a copy of the work's
 * popularity; it owns the link to its Work through the work_id column.
 */
package org.elteren.service.entity.db;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * A work's membership in a community. It keeps a copy of the work's popularity; only an
 * approved membership counts.
 */
@Entity
public class WorkCommunity {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private long id;

	/**
	 * Owning side of Work.workCommunityList. The column is not nullable, so work must be set
	 * before the row is flushed, and this field is what the database stores for the link.
	 */
	@ManyToOne
	@JoinColumn(name = "work_id", nullable = false)
	private Work work;

	private long communityId;
	private boolean approved;
	private int popularity;

	public long getId() {
		return id;
	}

	public Work getWork() {
		return work;
	}

	public void setWork(Work work) {
		this.work = work;
	}

	public long getCommunityId() {
		return communityId;
	}

	public void setCommunityId(long communityId) {
		this.communityId = communityId;
	}

	public boolean isApproved() {
		return approved;
	}

	public void setApproved(boolean approved) {
		this.approved = approved;
	}

	public int getPopularity() {
		return popularity;
	}

	public void setPopularity(int popularity) {
		this.popularity = popularity;
	}
}
