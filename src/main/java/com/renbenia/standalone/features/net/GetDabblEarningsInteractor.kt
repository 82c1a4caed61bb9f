/*
 * Wraps getDabblEarnings as a use case with no input, handing back the repository's Either of
 * Failure or DabblEarningEntity list untouched.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.user.DabblEarningEntity

import javax.inject.Inject

class GetDabblEarningsInteractor @Inject internal constructor(private val renbeniaMainRepository: RenbeniaMainRepository) :
    UseCase<List<DabblEarningEntity>, UseCase.None>() {

    /**
     * params is ignored; an empty list counts as a success here, because nothing checks the list's
     * size.
     */
    override suspend fun run(params: None): Either<Failure, List<DabblEarningEntity>> = renbeniaMainRepository.getDabblEarnings()
}
