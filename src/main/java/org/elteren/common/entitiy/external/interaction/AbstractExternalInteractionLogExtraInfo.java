package org.elteren.common.entitiy.external.interaction;

/**
 * This is base class for different types of information that needs to be logged
 * during external interaction
 */
public abstract class AbstractExternalInteractionLogExtraInfo {

}
