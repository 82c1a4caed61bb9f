/*
 * Sign-up use case: run passes the request body straight to the repository's signUp and returns
 * its Either, either a failure or the nonce token. Invoking it and cancel come from UseCase.
 */
package com.renbenia.standalone.features.auth.signup

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.auth.RenbeniaAuthRepository
import com.renbenia.standalone.features.auth.NonceTokenEntity
import com.renbenia.standalone.features.entities.InitSignUpRequestBody

class SignUpInteractor constructor(private val renbeniaAuthRepository: RenbeniaAuthRepository): UseCase<NonceTokenEntity, InitSignUpRequestBody>() {

	override suspend fun run(params: InitSignUpRequestBody): Either<Failure, NonceTokenEntity> = renbeniaAuthRepository.signUp(params)
}
