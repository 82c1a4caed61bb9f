/*
 * Holds one user gift card's amounts, timestamps, links and text fields, several of them mutable
 * after construction.
 */
package com.renbenia.standalone.features.entities

import com.renbenia.standalone.core.extension.empty

data class UserGiftCardEntity(
    val createdDate: Long = 0,
    val endDate: Long? = 0,
    val gcAmount: Double? = 0.0,
    val incentive: Double? = 0.0,
    val lastModifiedDate: Long? = 0,
    var amount: Double = 0.0,
    var imageUrl: String? = null,
    var certificateLink: String? = null,
    var sku: String? = null,
    var usageInstructions: String? = null,
    var uri: String? = null,
    var expirationDate: String? = null,
    var barcodeImageUrl: String? = null,
    var termsAndConditions: String? = null
) {
    /**
     * Declared in the body rather than the constructor, so id, title, auxiliary, pin and number
     * are left out of equals, hashCode, toString and copy; each getter returns String.empty()
     * whenever the stored value is null.
     */
    var id: String? = null
        get() = field ?: String.empty()
    var title: String? = null
        get() = field ?: String.empty()
    var auxiliary: String? = null
        get() = field ?: String.empty()
    var pin: String? = null
        get() = field ?: String.empty()
    var number: String? = null
        get() = field ?: String.empty()
}
