/*
 * Number formatting for money and point values.
 */
package com.renbenia.standalone.core.extension

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Gets the string of the double value in dollars.
 */
fun Double.toDollars(): String {
    // Whole values drop the decimals: 5.0 becomes "$5". Other values keep two digits, truncated:
    // 2.999 becomes "$2.99".
    if (this % 1 == 0.0) {
        return "$${this.toInt()}"
    } else {
        val otherSymbols = DecimalFormatSymbols(Locale.US)
        val df = DecimalFormat("0.00", otherSymbols)
        df.roundingMode = RoundingMode.DOWN
        return "$${df.format(this)}"
    }
}

/**
 * Example: 1.5 becomes 1500.0.
 */
fun Double.toPoints(): Double {
    return this * 1000
}
