/*
 * Describes a product eligible for earnings and exposes it through EarningsView, so it can be
 * listed with other earnings entries.
 */
package com.renbenia.standalone.features.entities

import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.features.account.recentearnings.EarningsView

/**
 * Every field is nullable, and the getters below turn null into 0L, 0.0 or an empty string, so
 * EarningsView callers never receive null.
 */
data class EligibleProductEntity(
    val expirationDate: Long? = 0L,
    val id: String? = "",
    val name: String? = "",
    val retailer: String? = "",
    val valuePerUser: Double? = 0.0
) : EarningsView {
    override val date: Long get() = expirationDate ?: 0L
    override val value: Double get() = valuePerUser ?: 0.0
    override val source: String get() = retailer ?: String.empty()
}
