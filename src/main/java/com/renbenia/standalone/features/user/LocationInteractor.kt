/*
 * Use case that passes a latitude and longitude pair to RenbeniaUserRepository.postUserGeoLocation
 * and returns its Either of Failure or Boolean result unchanged.
 */
package com.renbenia.standalone.features.user

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import javax.inject.Inject

class LocationInteractor @Inject constructor(val renbeniaUserRepository: RenbeniaUserRepository) : UseCase<Boolean, LocationRequestEntity>() {
    override suspend fun run(params: LocationRequestEntity): Either<Failure, Boolean> = renbeniaUserRepository.postUserGeoLocation(params)
}
