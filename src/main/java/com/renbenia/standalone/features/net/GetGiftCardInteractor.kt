/*
 * Wraps getGiftCards as a use case with no input, returning the repository's Either of Failure or
 * GiftCardEntity list without any change.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.entities.GiftCardEntity

import javax.inject.Inject

class GetGiftCardInteractor @Inject internal constructor(private val renbeniaMainRepository: RenbeniaMainRepository) :
    UseCase<List<GiftCardEntity>, UseCase.None>() {

    /**
     * params is the None placeholder and is ignored; an empty list passes through as a success.
     */
    override suspend fun run(params: None): Either<Failure, List<GiftCardEntity>> = renbeniaMainRepository.getGiftCards()
}
