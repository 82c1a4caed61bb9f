/*
 * Routes a gift card load result. A Failure goes to the interactor's onFailure, and a card list
 * goes to a LoadGiftCardsSuccessHandler built around this handler.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.features.entities.GiftCardEntity

class LoadGiftCardsResultHandler(
    val interactor: PreloadInteractor,
    val callback: () -> Unit
) : (Either<Failure, List<GiftCardEntity>>) -> Unit {
    override fun invoke(it: Either<Failure, List<GiftCardEntity>>) {
        it.either(
            interactor.onFailure,
            LoadGiftCardsSuccessHandler(this)
        )
    }
}
