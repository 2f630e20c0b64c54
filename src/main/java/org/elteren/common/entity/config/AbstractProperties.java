/*
 * Declares an empty public class with no fields, methods or explicit constructor.
 */
package org.elteren.common.entity.config;

public class AbstractProperties {
}
