/*
 * Exposes the repository's incentive fetch as a use case with no input, returning getIncentives'
 * Either of Failure or IncentiveEntity list exactly as produced.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.entities.IncentiveEntity

import javax.inject.Inject

class GetIncentivesInteractor @Inject internal constructor(private val renbeniaMainRepository: RenbeniaMainRepository) :
    UseCase<List<IncentiveEntity>, UseCase.None>() {

    /**
     * params is not read, and nothing checks the list's size, so an empty list reaches the caller
     * as a success.
     */
    override suspend fun run(params: None): Either<Failure, List<IncentiveEntity>> = renbeniaMainRepository.getIncentives()
}
