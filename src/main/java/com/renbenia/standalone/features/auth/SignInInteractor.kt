/*
 * Sign-in use case: run passes the credentials straight to the repository and returns its Either,
 * a Failure or a TokenEntity, unchanged. Callers invoke it through the UseCase base with a result
 * callback, as AuthActivityViewModel does.
 */
package com.renbenia.standalone.features.auth

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.user.UserCredentialsEntity
import javax.inject.Inject

class SignInInteractor @Inject constructor(private val renbeniaSignInRepository: RenbeniaSignInRepository) : UseCase<TokenEntity, UserCredentialsEntity>() {

    override suspend fun run(params: UserCredentialsEntity): Either<Failure, TokenEntity> {
        return renbeniaSignInRepository.signIn(params)
    }

}
