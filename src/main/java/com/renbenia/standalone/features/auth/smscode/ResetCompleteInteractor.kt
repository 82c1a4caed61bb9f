/*
 * Wraps one repository call as a use case. Run hands the entity to resetPasswordComplete and
 * returns that Either of Failure or DefaultResponse unchanged.
 */
package com.renbenia.standalone.features.auth.smscode

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.auth.RenbeniaAuthRepository
import com.renbenia.standalone.models.response.DefaultResponse

class ResetCompleteInteractor(
    private val renbeniaRegistrationRepository: RenbeniaAuthRepository
) : UseCase<DefaultResponse, ResetPasswordCompleteEntity>() {
    override suspend fun run(
        params: ResetPasswordCompleteEntity
    ): Either<Failure, DefaultResponse> {
        // Nothing is checked here, so empty token or password fields reach the repository as
        // given.
        return renbeniaRegistrationRepository.resetPasswordComplete(params)
    }
}
