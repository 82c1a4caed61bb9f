package com.renbenia.standalone.core.extension

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Gets the date of the timestamp.
 *
 * @param [pattern] date pattern
 */
fun Long.toDate(pattern: String): String {
    // Zero means no date and yields an empty string.
    if (this == 0L) return String.empty()

    val sdf = SimpleDateFormat(pattern, Locale.US)
    // Formats in UTC, not the device time zone.
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    return sdf.format(Date(this))
}
