/*
 * Wraps the repository's gift card deletion as a UseCase that takes a String and yields either a
 * Boolean or a Failure.
 */
package com.renbenia.standalone.features.account.mycards

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.net.RenbeniaMainRepository
import javax.inject.Inject

class DeleteUserGiftCardInteractor @Inject constructor(
    private val renbeniaMainRepository: RenbeniaMainRepository
) : UseCase<Boolean, String>() {
    /**
     * Passes params straight through and returns the repository's Either unchanged.
     */
    override suspend fun run(params: String): Either<Failure, Boolean> =
        renbeniaMainRepository.deleteUserGiftCard(params)
}
