/*
 * Routes a user gift card load result. A Failure goes to the interactor's onFailure, and the card
 * list goes to a LoadUserCardsSuccessHandler that holds this handler as outer.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.features.entities.UserGiftCardEntity

class LoadUserCardsResultHandler(
    val interactor: PreloadInteractor,
    val callback: () -> Unit
) : (Either<Failure, List<UserGiftCardEntity>>) -> Unit {
    override fun invoke(it: Either<Failure, List<UserGiftCardEntity>>) {
        it.either(
            interactor.onFailure,
            LoadUserCardsSuccessHandler(this)
        )
    }

}
