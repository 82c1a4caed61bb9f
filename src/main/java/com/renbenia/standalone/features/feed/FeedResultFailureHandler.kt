/*
 * Handles a failed feed result by storing a retry that calls onFeedResult with the same id, then
 * publishing the failure.
 */
package com.renbenia.standalone.features.feed

import com.renbenia.standalone.core.exception.Failure

internal class FeedResultFailureHandler(private val model: FeedViewModel, private val id: String) :
        (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        model.failedRequest = { model.onFeedResult(id) }
        model.failure.value = failure
    }
}
