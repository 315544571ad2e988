/*
 * Declares an empty interface with no methods, so it only marks types.
 */
package org.apache.logging.log4j.core.config.plugins.convert;

public interface Converter {
}
