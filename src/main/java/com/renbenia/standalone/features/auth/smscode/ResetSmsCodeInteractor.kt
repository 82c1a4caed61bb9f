/*
 * Wraps one repository call as a use case. Run passes the SmsCodeConfirmEntity to
 * confirmResetPassword and returns its Either of Failure or ResetPasswordConfirmationResponse
 * untouched.
 */
package com.renbenia.standalone.features.auth.smscode

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.auth.RenbeniaAuthRepository
import com.renbenia.standalone.models.response.ResetPasswordConfirmationResponse

class ResetSmsCodeInteractor(
    private val renbeniaRegistrationRepository: RenbeniaAuthRepository
) : UseCase<ResetPasswordConfirmationResponse, SmsCodeConfirmEntity>() {

    override suspend fun run(
        params: SmsCodeConfirmEntity
    ): Either<Failure, ResetPasswordConfirmationResponse> {
        // No checks or retries happen here; any failure arrives only inside the returned Either.
        return renbeniaRegistrationRepository.confirmResetPassword(params)
    }
}
