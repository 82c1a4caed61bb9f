/*
 * A use case that passes a RateRequestEntity straight to the repository's rateApplication call.
 * The UseCase<Boolean, RateRequestEntity> signature sets its parameter and result types.
 */
package com.renbenia.standalone.features.feed

import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.entities.RateRequestEntity
import com.renbenia.standalone.features.net.RenbeniaMainRepository

import javax.inject.Inject

class RateAppInteractor
@Inject
constructor(private val renbeniaMainRepository: RenbeniaMainRepository) :
    UseCase<Boolean, RateRequestEntity>() {
    override suspend fun run(params: RateRequestEntity) = renbeniaMainRepository.rateApplication(params)
}
