/*
 * Use case that takes no input and fetches the latest earnings from RenbeniaMainRepository,
 * returning either a Failure or the list of earnings.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.core.interactor.UseCase.None
import com.renbenia.standalone.features.user.DabblEarningEntity

import javax.inject.Inject

class GetLastEarningsInteractor @Inject constructor(private val renbeniaMainRepository: RenbeniaMainRepository) : UseCase<List<DabblEarningEntity>, None>() {

    /**
     * Returns the repository result unchanged, with no mapping or error handling added here.
     */
    override suspend fun run(params: None): Either<Failure, List<DabblEarningEntity>>
            = renbeniaMainRepository.getLastEarnings()
}
