/*
 * Adapts a stored earning to the EarningsView interface by mapping amount, earningDate and
 * retailer onto its date, value and source properties.
 */
package com.renbenia.standalone.features.entities

import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.features.account.recentearnings.EarningsView

data class ReceiptEarningsEntity(
        val amount: Double = 0.0,
        val earningDate: Long = 0,
        val retailer: String? = ""
) : EarningsView {
    override val date: Long get() {
        return earningDate
    }

    override val value: Double get() {
        return amount
    }

    /**
     * A null retailer becomes String.empty(), so source never returns null.
     */
    override val source: String get() {
        return retailer ?: String.empty()
    }
}
