/*
 * Forwards a failure to the model's handleFailure, so it can serve as a failure callback.
 */
package com.renbenia.standalone.features.feed

import com.renbenia.standalone.core.exception.Failure

internal class LoadBalanceFailureHandler(private val model: FeedViewModel) : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        model.handleFailure(failure)
    }
}
