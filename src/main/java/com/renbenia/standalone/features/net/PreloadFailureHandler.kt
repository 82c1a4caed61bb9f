/*
 * Serves as the failure callback that PreloadResultHandler passes to Either.either alongside
 * PreloadCardsHandler.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure

object PreloadFailureHandler : Function1<Failure, Unit> {
    override fun invoke(failure: Failure) {
        // Preloading failures are ignored
    }
}
