/*
 * Signals the preload interactor once gift cards have loaded successfully.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.features.entities.GiftCardEntity

internal class StartPreloadingGiftCardsHandler(private val interactor: PreloadInteractor) : (Either<Failure, List<GiftCardEntity>>) -> Unit {
    override fun invoke(it: Either<Failure, List<GiftCardEntity>>) {
        // The empty lambda drops any Failure, and the loaded list is ignored, so handleGiftCards
        // only learns that loading succeeded.
        it.either({ }, { interactor.handleGiftCards() })
    }
}
