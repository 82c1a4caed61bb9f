/*
 * Order details for a SKU and amount; every field is mutable, and programId defaults to null.
 */
package com.renbenia.standalone.features.entities

data class PlaceOrderEntity(
    var sku: String,
    var amount: Double,
    var givenName: String,
    var email: String,
    var familyName: String,
    var programId: String? = null
)
