/*
 * Maps a work with its creator id, like, unlike and application counters, popularity and last
 * update time, plus the set of its community memberships. The memberships are the inverse side of
 * WorkCommunity.work, so the work_id column is written from each WorkCommunity, not from this set.
 */
package org.elteren.service.entity.db;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A work (a data set) with its counters. Its WorkCommunity entries are loaded with it and are
 * merged with it.
 */
@Entity
public class Work {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private long id;

	/**
	 * Id of the user who created the work.
	 */
	private long creatorId;

	private int likeCount;
	private int unlikeCount;
	private int appCount;
	private int popularity;

	@Temporal(TemporalType.TIMESTAMP)
	private Date updateDate;

	/**
	 * Only MERGE cascades: persisting or removing a Work does not persist or remove its entries.
	 * To add one, set its work to this Work as well as adding it to the set, since only the owning
	 * side is stored. WorkCommunity has no equals or hashCode of its own, so the set tells entries
	 * apart by identity.
	 */
	@OneToMany(mappedBy = "work", cascade = CascadeType.MERGE, fetch = FetchType.EAGER)
	private Set<WorkCommunity> workCommunityList = new HashSet<WorkCommunity>();

	public long getId() {
		return id;
	}

	public long getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(long creatorId) {
		this.creatorId = creatorId;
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

	public int getAppCount() {
		return appCount;
	}

	public void setAppCount(int appCount) {
		this.appCount = appCount;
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

	public Set<WorkCommunity> getWorkCommunityList() {
		return workCommunityList;
	}

	public void setWorkCommunityList(Set<WorkCommunity> workCommunityList) {
		this.workCommunityList = workCommunityList;
	}
}
