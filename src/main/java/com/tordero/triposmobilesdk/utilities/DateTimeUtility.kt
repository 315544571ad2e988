package com.tordero.triposmobilesdk.utilities

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date and time helpers for log lines.
 */
object DateTimeUtility {
    /**
     * The current local time with milliseconds, e.g. "2024-05-01 13:45:12.345".
     */
    fun dateTimeForLogging(): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())
}
