/*
 * Maps one row per application and community pair, holding the approval flag, the application's
 * security level in that community and a copy of its popularity. The database assigns the id on
 * insert (IDENTITY), so a new instance reads 0 from getId until it is persisted, and no setter
 * exists for it.
 */
package org.elteren.service.entity.db;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import org.elteren.service.entity.type.SecurityLevel;

/**
 * An application's membership in a community. It keeps a copy of the application's popularity;
 * only an approved membership counts.
 */
@Entity
public class ApplicationCommunity {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private long id;

	private long appId;
	private long communityId;
	private boolean approved;

	/**
	 * Stored as the constant's name, not its ordinal or its getValue number, so renaming a
	 * SecurityLevel constant stops older rows from mapping back.
	 */
	@Enumerated(EnumType.STRING)
	private SecurityLevel securityLevel;

	private int popularity;

	public long getId() {
		return id;
	}

	public long getAppId() {
		return appId;
	}

	public void setAppId(long appId) {
		this.appId = appId;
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

	public SecurityLevel getSecurityLevel() {
		return securityLevel;
	}

	public void setSecurityLevel(SecurityLevel securityLevel) {
		this.securityLevel = securityLevel;
	}

	public int getPopularity() {
		return popularity;
	}

	public void setPopularity(int popularity) {
		this.popularity = popularity;
	}
}
