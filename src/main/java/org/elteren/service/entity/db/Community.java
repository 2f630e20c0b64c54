/*
 * Holds only a database-assigned id and a popularity count; ApplicationCommunity and WorkCommunity
 * refer to a community by this id through their communityId field.
 */
package org.elteren.service.entity.db;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * A community that works and applications join.
 */
@Entity
public class Community {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private long id;

	private int popularity;

	public long getId() {
		return id;
	}

	public int getPopularity() {
		return popularity;
	}

	public void setPopularity(int popularity) {
		this.popularity = popularity;
	}
}
