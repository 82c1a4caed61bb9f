/*
 * Groups the info, success and tips messages, each defaulting to a fresh ReceiptMessageEntity so
 * none starts out null.
 */
package com.renbenia.standalone.features.entities

data class ReceiptMessageRemoteEntity(
    val info: ReceiptMessageEntity = ReceiptMessageEntity(),
    val success: ReceiptMessageEntity = ReceiptMessageEntity(),
    val tips: ReceiptMessageEntity = ReceiptMessageEntity()
)
