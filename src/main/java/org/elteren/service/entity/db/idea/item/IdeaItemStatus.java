package org.elteren.service.entity.db.idea.item;

/**
 * Status of the link between an idea and the idea it is related to; only an approved link counts.
 */
public enum IdeaItemStatus {

	REQUEST,
	APPROVE
}
