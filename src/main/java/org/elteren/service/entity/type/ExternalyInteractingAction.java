package org.elteren.service.entity.type;

/**
 * An action on a work file that is carried out by an external system and logged in
 * ExternalInteractionLog.
 */
public enum ExternalyInteractingAction {

	UPLOAD,
	UPDATE,
	DELETE
}
