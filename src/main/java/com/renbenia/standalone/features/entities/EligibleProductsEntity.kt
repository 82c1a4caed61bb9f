/*
 * Groups the scanned products matched under one id, together with a status string.
 */
package com.renbenia.standalone.features.entities

data class EligibleProductsEntity(
    val id: String? = "",
    val matchedProducts: List<ScannedProduct> = listOf(),
    val status: String? = ""
)
