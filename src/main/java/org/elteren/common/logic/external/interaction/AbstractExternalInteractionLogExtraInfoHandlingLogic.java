/*
 * Empty abstract base type that declares no members for its subclasses.
 */
package org.elteren.common.logic.external.interaction;

public abstract class AbstractExternalInteractionLogExtraInfoHandlingLogic {

	
}
