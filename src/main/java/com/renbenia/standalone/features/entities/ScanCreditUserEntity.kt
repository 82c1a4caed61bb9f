/*
 * Credit record linking a user to a receipt; every field is nullable, though each defaults to zero
 * or an empty string.
 */
package com.renbenia.standalone.features.entities

data class ScanCreditUserEntity(
        val createdDate: Long? = 0,
        val id: String? = "",
        val lastModifiedDate: Long? = 0,
        val receiptId: String? = "",
        val status: String? = "",
        val userAmount: Double? = 0.00,
        val userId: String? = ""
)
