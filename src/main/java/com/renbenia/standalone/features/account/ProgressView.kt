/*
 * Pairs dollar and points views with their amounts.
 */
package com.renbenia.standalone.features.account

import android.widget.TextView
import com.renbenia.standalone.features.AppConfig

data class ProgressView(
    val dollarView: TextView,
    val pointsView: TextView,
    val dollarValue: Int,
    val pointsValue: Int
) {
    /**
     * Read fresh on each access; true when the balance equals or exceeds pointsValue.
     */
    val state: Boolean get() = AppConfig.userBalancePtc >= pointsValue
}
