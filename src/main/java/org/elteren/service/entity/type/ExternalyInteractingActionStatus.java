package org.elteren.service.entity.type;

/**
 * Outcome of an external interaction, from the mildest to the most severe.
 */
public enum ExternalyInteractingActionStatus {

	OK,
	WARN,
	ERROR
}
