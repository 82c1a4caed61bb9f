/*
 * Runs the repository's setOfferStart call as a use case and returns its Either of Failure or
 * Boolean unchanged.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.entities.SurveyEarningsRequest

import javax.inject.Inject

class SetOfferStartInteractor @Inject constructor(private val renbeniaMainRepository: RenbeniaMainRepository) : UseCase<Boolean, SurveyEarningsRequest>() {
    /**
     * Only the request's vendor field reaches the repository; the other fields of
     * SurveyEarningsRequest are not used here.
     */
    override suspend fun run(params: SurveyEarningsRequest): Either<Failure, Boolean> =
            renbeniaMainRepository.setOfferStart(params.vendor)
}
