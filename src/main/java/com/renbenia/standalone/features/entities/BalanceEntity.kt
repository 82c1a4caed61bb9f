/*
 * Holds balance and buffer, each defaulting to 0.0, plus a nullable expiration string and user id.
 */
package com.renbenia.standalone.features.entities

data class BalanceEntity(
    val balance: Double = 0.0,
    val buffer: Double = 0.0,
    val expiration: String?,
    val userId: String?
)
