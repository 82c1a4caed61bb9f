/*
 * Handles the result of a rate-app request, sending failures to RateAppClickFailureHandler and
 * success to RateAppSuccessLambda.
 */
package com.renbenia.standalone.features.feed

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either

class RateAppClickLambda(val model: FeedViewModel, val rating: Int) :
    (Either<Failure, Boolean>) -> Unit {
    override fun invoke(it: Either<Failure, Boolean>) {
        // This is cleared before branching, so both outcomes re-enable interaction.
        model.isUserInteractionDisabled = false
        it.either(RateAppClickFailureHandler, RateAppSuccessLambda(this))
    }
}
