/*
 * Wraps getMilestones as a use case with no input, passing the repository's Either of Failure or
 * MilestoneEntity list straight back to the caller.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.entities.MilestoneEntity

import javax.inject.Inject

class GetMilestonesInteractor @Inject internal constructor(private val renbeniaMainRepository: RenbeniaMainRepository) :
    UseCase<List<MilestoneEntity>, UseCase.None>() {

    /**
     * params is ignored; no filtering, sorting or error mapping is applied to the result.
     */
    override suspend fun run(params: None): Either<Failure, List<MilestoneEntity>> = renbeniaMainRepository.getMilestones()
}
