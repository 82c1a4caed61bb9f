/*
 * When a refresh fails, this stores a retry that calls onRefresh again, stops the refresh
 * indicator and publishes the failure.
 */
package com.renbenia.standalone.features.feed

import com.renbenia.standalone.core.exception.Failure

class RefreshFailureLambda(val model: FeedViewModel) :
    (Failure) -> Unit {
    override fun invoke(it: Failure) {
        model.failedRequest = RefreshRetryLambda(this)
        model.showRefreshing.value = false
        model.failure.value = it
    }
}
