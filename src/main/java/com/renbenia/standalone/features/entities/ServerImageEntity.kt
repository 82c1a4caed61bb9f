/*
 * Groups one image id with six size variants, thumbnail to uncropped; data-class equality compares
 * all seven strings.
 */
package com.renbenia.standalone.features.entities

data class ServerImageEntity(
    val id: String,
    val large: String,
    val medium: String,
    val original: String,
    val small: String,
    val thumbnail: String,
    val uncropped: String
)
