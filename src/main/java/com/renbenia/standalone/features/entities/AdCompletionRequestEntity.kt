/*
 * Holds the details of an ad completion; every field is mutable except campaignId, which alone may
 * be null.
 */
package com.renbenia.standalone.features.entities

data class AdCompletionRequestEntity(
    var publisherId: String,
    var adUnitId: String,
    var adId: String,
    var userAmount: Int,
    var timeSpent: Long,
    var deviceId: String,
    val campaignId: String?)
