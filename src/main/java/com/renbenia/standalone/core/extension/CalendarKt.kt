package com.renbenia.standalone.core.extension

import java.util.Calendar

/**
 * Checks whether this date lies more than the given number of years in the past.
 * @param [year] number of years
 * @return whether this date is before the current date minus [year] years.
 */
fun Calendar.isDateOlderThan(year: Int): Boolean {
    val calendar = Calendar.getInstance()
    // A negative amount moves back; year = 18 gives this moment 18 years ago.
    calendar.add(Calendar.YEAR, -year)
    return before(calendar)
}
