/*
 * Use case that passes ScanResults to the repository's postRscanResults and returns its Either, a
 * Failure or an EligibleProductsEntity, without changing it.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.entities.EligibleProductsEntity
import com.microblink.core.ScanResults

import javax.inject.Inject

class PostScanResultsInteractor @Inject constructor(
    @JvmField val renbeniaMainRepository: RenbeniaMainRepository
) : UseCase<EligibleProductsEntity, ScanResults>() {
    override suspend fun run(params: ScanResults): Either<Failure, EligibleProductsEntity> {
        // Nothing here catches or maps errors, so the repository alone decides the Failure.
        return renbeniaMainRepository.postRscanResults(params)
    }
}
