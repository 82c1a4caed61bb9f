/*
 * Use case for the password step of registration: run forwards the CreatePasswordRequest to the
 * auth repository's verifyRegistration and returns its Either of Failure or DefaultResponse
 * unchanged, with no extra mapping or validation.
 */
package com.renbenia.standalone.features.auth.password

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.auth.RenbeniaAuthRepository
import com.renbenia.standalone.models.response.DefaultResponse

class CreatePasswordInteractor(
    private val renbeniaRegistrationRepository: RenbeniaAuthRepository
) : UseCase<DefaultResponse, CreatePasswordRequest>() {
    override suspend fun run(params: CreatePasswordRequest): Either<Failure, DefaultResponse> =
        renbeniaRegistrationRepository.verifyRegistration(params)
}
