/*
 * Wraps getRscanList as a use case with no input, passing the repository's Either of Failure or
 * EligibleProductEntity list straight back to the caller.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.entities.EligibleProductEntity

import javax.inject.Inject

class GetRscanListInteractor @Inject internal constructor(private val renbeniaMainRepository: RenbeniaMainRepository) :
    UseCase<List<EligibleProductEntity>, UseCase.None>() {

    /**
     * params is the None placeholder and is ignored; an empty list is returned as a success.
     */
    override suspend fun run(params: None): Either<Failure, List<EligibleProductEntity>> =
        renbeniaMainRepository.getRscanList()
}
