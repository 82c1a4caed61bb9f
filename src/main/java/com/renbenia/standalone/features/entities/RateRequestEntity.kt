/*
 * Pairs a device id with an integer rating; neither field is nullable.
 */
package com.renbenia.standalone.features.entities

data class RateRequestEntity (
    val deviceId: String,
    val rating: Int
)
