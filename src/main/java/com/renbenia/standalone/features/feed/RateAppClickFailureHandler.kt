/*
 * Ignores rate-app click failures, so invoking it does nothing.
 */
package com.renbenia.standalone.features.feed

import com.renbenia.standalone.core.exception.Failure

internal object RateAppClickFailureHandler : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
    }
}
