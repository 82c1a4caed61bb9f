/*
 * Holds one finished engagement: its ids, the given answer and time spent.
 */
package com.renbenia.standalone.features.engagements

data class FinishedEngagementEntity(
    val engagementId: String,
    val campaignId: String,
    val answer: String,
    val timeSpent: Int
)
