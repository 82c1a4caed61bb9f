/*
 * Handles a failed balance feed load by storing a retry action, then publishing the failure.
 */
package com.renbenia.standalone.features.feed

import com.renbenia.standalone.core.exception.Failure

internal class BalanceSuccessFailureHandler(private val model: FeedViewModel) :
        (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        // The retry reloads the feed with the balance callback, and it is stored before the
        // failure is published.
        model.failedRequest = { model.preloadInteractor.loadFeed(model.onBalanceFeedCallback) }
        model.failure.value = failure
    }
}
