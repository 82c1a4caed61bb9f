/*
 * Wraps one repository call as a use case: the AdTrackerEntity passed as params goes to
 * getAdTrackerId, and that call's Either result is returned without change.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.entities.AdTrackerEntity

import javax.inject.Inject

class GetAdTrackerInteractor @Inject internal constructor(private val renbeniaMainRepository: RenbeniaMainRepository) :
    UseCase<AdTrackerEntity, AdTrackerEntity>() {

    /**
     * Input and output share the AdTrackerEntity type, and the repository decides whether the
     * returned entity differs from params.
     */
    override suspend fun run(params: AdTrackerEntity): Either<Failure, AdTrackerEntity> =
        renbeniaMainRepository.getAdTrackerId(params)
}
