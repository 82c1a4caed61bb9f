/*
 * Carries the latitude and longitude pair that LocationInteractor passes on.
 */
package com.renbenia.standalone.features.user

data class LocationRequestEntity (
    val latitude: Double,
    val longitude: Double
)
