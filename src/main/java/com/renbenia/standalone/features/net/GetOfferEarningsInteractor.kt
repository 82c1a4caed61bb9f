/*
 * Looks up offer earnings for one vendor: of the SurveyEarningsRequest params, only the vendor
 * field reaches getOfferEarnings, and its Either comes back unchanged.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.entities.SurveyEarningsEntity
import com.renbenia.standalone.features.entities.SurveyEarningsRequest

import javax.inject.Inject

class GetOfferEarningsInteractor @Inject internal constructor(private val renbeniaMainRepository: RenbeniaMainRepository) :
    UseCase<SurveyEarningsEntity?, SurveyEarningsRequest>() {

    /**
     * The success type is nullable, so a success that holds null is a possible outcome, separate
     * from a Failure; params.time is not read here, unlike in GetSurveyEarningsInteractor.
     */
    override suspend fun run(params: SurveyEarningsRequest): Either<Failure, SurveyEarningsEntity?> =
        renbeniaMainRepository.getOfferEarnings(params.vendor)
}
