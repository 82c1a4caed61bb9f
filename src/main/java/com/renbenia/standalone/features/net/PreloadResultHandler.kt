/*
 * Splits a preload result by handing PreloadFailureHandler and a new PreloadCardsHandler to
 * Either.either; the interactor is public so PreloadCardsHandler can reach it through its outer
 * reference.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.features.entities.UserGiftCardEntity

class PreloadResultHandler(val interactor: PreloadInteractor) : Function1<Either<Failure,List<UserGiftCardEntity>>, Unit> {
    override fun invoke(result: Either<Failure, List<UserGiftCardEntity>>) {
            result.either(PreloadFailureHandler,PreloadCardsHandler(this))

    }
}
