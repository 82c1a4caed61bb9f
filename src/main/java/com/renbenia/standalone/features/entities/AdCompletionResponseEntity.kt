package com.renbenia.standalone.features.entities

/**
 * Every property has a default, so absent values yield null adId and zero amounts.
 */
data class AdCompletionResponseEntity(
    var adId: String? = null,
    var amount: Double = 0.0,
    var userAmount: Double = 0.0
) {
    // Reads as false when unset
    var disableAds: Boolean? = null
        get() = field ?: false

    // Reads as false when unset
    var overMax: Boolean? = null
        get() = field ?: false
}
