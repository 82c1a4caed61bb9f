/*
 * Holds ad tracker data; every field is nullable and defaults to null, so any subset can be left
 * unset.
 */
package com.renbenia.standalone.features.entities

data class AdTrackerEntity(
    val vendor: String? = null,
    val deviceType: String? = null,
    val id: String? = null,
    val userId: String? = null,
    val message: String? = null,
    val success: Boolean? = null,
)
