/*
 * Exposes the repository's user gift card fetch as a use case with no input, returning
 * getUserGiftCards' Either of Failure or UserGiftCardEntity list as is.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.entities.UserGiftCardEntity

import javax.inject.Inject

class GetUserGiftCardInteractor @Inject internal constructor(private val renbeniaMainRepository: RenbeniaMainRepository) :
    UseCase<List<UserGiftCardEntity>, UseCase.None>() {

    /**
     * params is not read, and nothing checks the list's size, so an empty list passes through as a
     * success.
     */
    override suspend fun run(params: None): Either<Failure, List<UserGiftCardEntity>> =
        renbeniaMainRepository.getUserGiftCards()
}
