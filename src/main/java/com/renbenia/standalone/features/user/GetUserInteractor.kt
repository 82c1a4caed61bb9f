/*
 * Use case that fetches the current user by calling RenbeniaUserRepository.getUser, takes no
 * parameters and returns that Either result unchanged.
 */
package com.renbenia.standalone.features.user

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import javax.inject.Inject

class GetUserInteractor @Inject constructor(val renbeniaUserRepository: RenbeniaUserRepository) : UseCase<UserEntity, UseCase.None>() {
    override suspend fun run(params: None): Either<Failure, UserEntity> = renbeniaUserRepository.getUser()
}
