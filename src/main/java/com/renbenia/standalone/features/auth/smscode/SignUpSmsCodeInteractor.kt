/*
 * Takes the same SmsCodeConfirmEntity input as ResetSmsCodeInteractor but sends it to
 * confirmSignUpCode. On success it yields a SignUpConfirmResponse, and failures come back inside
 * the Either.
 */
package com.renbenia.standalone.features.auth.smscode

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.auth.RenbeniaAuthRepository
import com.renbenia.standalone.features.entities.SignUpConfirmResponse

class SignUpSmsCodeInteractor(
    private val renbeniaRegistrationRepository: RenbeniaAuthRepository
) : UseCase<SignUpConfirmResponse, SmsCodeConfirmEntity>() {

    override suspend fun run(
        params: SmsCodeConfirmEntity
    ): Either<Failure, SignUpConfirmResponse> {
        return renbeniaRegistrationRepository.confirmSignUpCode(params)
    }
}
