package org.elteren.service.entity.type;

/**
 * When a grant idea can be applied for.
 */
public enum GrantOccasionType {

	ANYTIME,
	UNDECIDED
}
