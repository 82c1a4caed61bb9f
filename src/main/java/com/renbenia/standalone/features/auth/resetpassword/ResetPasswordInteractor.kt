/*
 * Adapts the repository call to the UseCase contract: run passes the ResetPasswordRequest straight
 * to requestPasswordChange and returns its Either, a Failure or a NonceTokenEntity, unchanged.
 */
package com.renbenia.standalone.features.auth.resetpassword

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.auth.RenbeniaAuthRepository
import com.renbenia.standalone.features.auth.NonceTokenEntity

class ResetPasswordInteractor(val renbeniaAuthRepository: RenbeniaAuthRepository) :
    UseCase<NonceTokenEntity, ResetPasswordRequest>() {

    override suspend fun run(params: ResetPasswordRequest): Either<Failure, NonceTokenEntity> {
        return renbeniaAuthRepository.requestPasswordChange(params)
    }
}
