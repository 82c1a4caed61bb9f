/*
 * When start fails, this stores a retry that reruns onStart and publishes the failure, leaving the
 * refresh indicator as it is.
 */
package com.renbenia.standalone.features.feed

import com.renbenia.standalone.core.exception.Failure

class StartFailureLambda(val model: FeedViewModel) :
    (Failure) -> Unit {
    override fun invoke(it: Failure) {
        model.failedRequest = StartRetryLambda(this)
        model.failure.value = it
    }
}
