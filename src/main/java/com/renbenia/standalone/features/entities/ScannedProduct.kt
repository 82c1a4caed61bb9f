/*
 * Holds a quantity, a name and a per-user value, all kept as strings.
 */
package com.renbenia.standalone.features.entities

data class ScannedProduct(val quantity: String, val name: String, val valuePerUser: String)
