/*
 * Mutable incentive record holding a gift card id; every field defaults, allowing no-argument
 * construction.
 */
package com.renbenia.standalone.features.entities

import com.renbenia.standalone.core.extension.empty

data class IncentiveEntity(
    var id: String = String.empty(),
    var createdDate: Long = 0,
    var gcAmount: Float = 0F,
    var incentive: Double = 0.0,
    var giftCardId: String = String.empty(),
    var endDate: Long = 0
)
