/*
 * Wraps getReceiptEarnings as a use case with no input, handing back the repository's Either of
 * Failure or ReceiptEarningsEntity list without any mapping.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.entities.ReceiptEarningsEntity

import javax.inject.Inject

class GetReceiptEarningsInteractor @Inject internal constructor(private val renbeniaMainRepository: RenbeniaMainRepository) :
    UseCase<List<ReceiptEarningsEntity>, UseCase.None>() {

    /**
     * params is ignored, and nothing checks the list's size, so an empty list reaches the caller
     * as a success, not a Failure.
     */
    override suspend fun run(params: None): Either<Failure, List<ReceiptEarningsEntity>> =
        renbeniaMainRepository.getReceiptEarnings()
}
