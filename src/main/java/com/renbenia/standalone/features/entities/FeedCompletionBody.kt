/*
 * Carries the time spent together with the list of finished engagement entities as one value.
 */
package com.renbenia.standalone.features.entities

import com.renbenia.standalone.features.engagements.FinishedEngagementEntity

data class FeedCompletionBody(
    val timeSpent: Int,
    val responses: List<FinishedEngagementEntity>
)
