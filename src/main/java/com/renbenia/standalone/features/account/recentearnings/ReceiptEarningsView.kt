/*
 * Plain immutable holder for one earnings row's display text and earned amount.
 */
package com.renbenia.standalone.features.account.recentearnings

data class ReceiptEarningsView(
    val date: String,
    val retailer: String,
    val earned: Double,
    val retailersDetailed: String,
    val earningsDetailed: String
)
