/*
 * Maps an idea with like and popularity counts, both kept as long, and an optional link to another
 * idea.
 */
package org.elteren.service.entity.db.idea;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import org.elteren.service.entity.db.idea.item.IdeaItemStatus;

/**
 * An idea. An idea may be related to another idea (relatedIdeaId), with a status telling whether
 * that link is approved.
 */
@Entity
public class Idea {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private long id;

	/**
	 * Null when the idea has no related idea; a Long rather than long so that null can be held.
	 */
	private Long relatedIdeaId;

	/**
	 * Stored as the text REQUEST or APPROVE, and describes the link held in relatedIdeaId.
	 */
	@Enumerated(EnumType.STRING)
	private IdeaItemStatus relatedStatus;

	private long likeCount;
	private long popularity;

	public long getId() {
		return id;
	}

	public Long getRelatedIdeaId() {
		return relatedIdeaId;
	}

	public void setRelatedIdeaId(Long relatedIdeaId) {
		this.relatedIdeaId = relatedIdeaId;
	}

	public IdeaItemStatus getRelatedStatus() {
		return relatedStatus;
	}

	public void setRelatedStatus(IdeaItemStatus relatedStatus) {
		this.relatedStatus = relatedStatus;
	}

	public long getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(long likeCount) {
		this.likeCount = likeCount;
	}

	public long getPopularity() {
		return popularity;
	}

	public void setPopularity(long popularity) {
		this.popularity = popularity;
	}
}
