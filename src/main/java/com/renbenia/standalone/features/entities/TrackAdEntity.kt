/*
 * Records one ad result per provider and OS: a success flag plus an error string that may be null.
 */
package com.renbenia.standalone.features.entities

data class TrackAdEntity(
    val provider: String,
    val os: String,
    val success: Boolean,
    val error: String?
)
