/*
 * Wraps epoch milliseconds in a new Date and ignores the requested target class.
 */
package org.apache.logging.log4j.core.config.plugins.convert;

import java.util.Date;

public class DateTypeConverter {
    public static  Date fromMillis(long milliseconds, Class<?> convertToClass) {
        return new Date(milliseconds);
    }
}
