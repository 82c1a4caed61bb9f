package com.renbenia.standalone.features.entities

import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.features.account.recentearnings.EarningsView

internal data class ReceiptEarningsEntity(
        val amount: Double = 0.0,
        val earningDate: Long = 0,
        val retailer: String? = ""
) : EarningsView {
    override fun getDate(): Long {
        return earningDate
    }

    override fun getValue(): Double {
        return amount
    }

    /**
     * A null retailer becomes an empty source, so callers never get null here.
     */
    override fun getSource(): String {
        return retailer ?: String.empty()
    }
}
