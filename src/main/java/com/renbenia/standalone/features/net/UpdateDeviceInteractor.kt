/*
 * Runs the repository's updateDeviceData call as a use case and returns its Either of Failure or
 * Boolean unchanged.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.entities.DeviceDataEntity

import javax.inject.Inject

class UpdateDeviceInteractor @Inject constructor(private val renbeniaMainRepository: RenbeniaMainRepository) : UseCase<Boolean, DeviceDataEntity>() {
    /**
     * The whole DeviceDataEntity is forwarded as given, with no filtering or validation here.
     */
    override suspend fun run(params: DeviceDataEntity): Either<Failure, Boolean> =
            renbeniaMainRepository.updateDeviceData(params)
}
