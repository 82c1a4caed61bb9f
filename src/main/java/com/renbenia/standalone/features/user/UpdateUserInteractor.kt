/*
 * Use case that sends an UpdateUserEntity to RenbeniaUserRepository.updateUser with no checks of
 * its own and returns its Either of Failure or Boolean unchanged.
 */
package com.renbenia.standalone.features.user

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import javax.inject.Inject

class UpdateUserInteractor @Inject constructor(val renbeniaUserRepository: RenbeniaUserRepository) : UseCase<Boolean, UpdateUserEntity>() {
    override suspend fun run(params: UpdateUserEntity): Either<Failure, Boolean> = renbeniaUserRepository.updateUser(params)
}
