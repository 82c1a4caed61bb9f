/*
 * Use case that takes no parameters and returns the repository's referral result as an Either of
 * Failure or Boolean. run is a suspend function, so it must be called from a coroutine.
 */
package com.renbenia.standalone.features.account

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.net.RenbeniaMainRepository
import javax.inject.Inject

class PatchReferralInteractor  @Inject constructor(private val renbeniaMainRepository: RenbeniaMainRepository) : UseCase<Boolean, UseCase.None>(){
    override suspend fun run(params: None): Either<Failure, Boolean> {
        return renbeniaMainRepository.referral()
    }
}
