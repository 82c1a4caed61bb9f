package com.renbenia.standalone.features.entities

import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.features.account.recentearnings.EarningsView

data class EligibleProductEntity(
    val expirationDate: Long? = 0L,
    val id: String? = "",
    val name: String? = "",
    val retailer: String? = "",
    val valuePerUser: Double? = 0.0
) : EarningsView {
    /**
     * Getters replace null fields with fallback values, so EarningsView callers never receive
     * null.
     */
    override fun getDate(): Long = expirationDate ?: 0L
    override fun getValue(): Double = valuePerUser ?: 0.0
    override fun getSource(): String = retailer ?: String.empty()
}
