/*
 * Fetches survey earnings for one vendor and time: run reads both fields of the
 * SurveyEarningsRequest params, forwards them to getSurveyEarnings and returns that Either
 * unchanged.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.entities.SurveyEarningsEntity
import com.renbenia.standalone.features.entities.SurveyEarningsRequest

import javax.inject.Inject

class GetSurveyEarningsInteractor @Inject internal constructor(private val renbeniaMainRepository: RenbeniaMainRepository) :
    UseCase<SurveyEarningsEntity?, SurveyEarningsRequest>() {

    /**
     * vendor and time are passed in that order; the success value is nullable, so callers must
     * handle a success holding null apart from a Failure.
     */
    override suspend fun run(params: SurveyEarningsRequest): Either<Failure, SurveyEarningsEntity?> =
        renbeniaMainRepository.getSurveyEarnings(params.vendor, params.time)
}
