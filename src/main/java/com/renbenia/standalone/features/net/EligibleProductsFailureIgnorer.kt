package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure

// Failures while preloading eligible products are ignored.
internal object EligibleProductsFailureIgnorer : (Failure) -> Unit {
    /**
     * Nothing is logged or rethrown, so the caller never learns of the failure.
     */
    override fun invoke(failure: Failure) {}
}
