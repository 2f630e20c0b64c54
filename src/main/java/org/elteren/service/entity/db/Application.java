/*
 * A JPA entity for a stored application row, which ApplicationAccessor reads by creator and
 * security level or by id, and which AbstractDbAccessor.merge inserts or updates. Its counters and
 * popularity are plain numbers that callers set.
 */
package org.elteren.service.entity.db;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * An application built on works, with its counters. The security level holds a
 * SecurityLevel value.
 */
@Entity
public class Application {

	/**
	 * The database's identity column fills this on insert; with no setter, a new entity keeps 0,
	 * and only the copy that merge returns carries the id.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private long id;

	/**
	 * Id of the user who created the application.
	 */
	private long userId;

	/**
	 * Unlike the counters, this can be null; ApplicationAccessor matches it against
	 * SecurityLevel.getValue().
	 */
	private Integer securityLevel;
	private int likeCount;
	private int unlikeCount;
	private int forkedCount;
	private int popularity;

	/**
	 * Stored with time of day, so getApplicationsByIds can sort on "updateDate"; equal values fall
	 * back to id order.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date updateDate;

	public long getId() {
		return id;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public Integer getSecurityLevel() {
		return securityLevel;
	}

	public void setSecurityLevel(Integer securityLevel) {
		this.securityLevel = securityLevel;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public int getUnlikeCount() {
		return unlikeCount;
	}

	public void setUnlikeCount(int unlikeCount) {
		this.unlikeCount = unlikeCount;
	}

	public int getForkedCount() {
		return forkedCount;
	}

	public void setForkedCount(int forkedCount) {
		this.forkedCount = forkedCount;
	}

	public int getPopularity() {
		return popularity;
	}

	public void setPopularity(int popularity) {
		this.popularity = popularity;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}
}
