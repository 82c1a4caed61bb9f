/*
 * Sends an updated ad tracker through the repository: the AdTrackerEntity params goes to
 * patchAdTracker, and the resulting Either is returned without change.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.entities.AdTrackerEntity

import javax.inject.Inject

class PatchAdTrackerInteractor @Inject internal constructor(private val renbeniaMainRepository: RenbeniaMainRepository) :
    UseCase<AdTrackerEntity, AdTrackerEntity>() {

    /**
     * The same entity type is used as input and output, and the repository decides what the
     * returned entity contains.
     */
    override suspend fun run(params: AdTrackerEntity): Either<Failure, AdTrackerEntity> =
        renbeniaMainRepository.patchAdTracker(params)
}
