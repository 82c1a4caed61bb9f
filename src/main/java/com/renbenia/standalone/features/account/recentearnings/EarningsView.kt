/*
 * Shared shape of an earnings row: timestamp, source text, amount.
 */
package com.renbenia.standalone.features.account.recentearnings

interface EarningsView {
    val date: Long
    val source: String
    val value: Double
}
