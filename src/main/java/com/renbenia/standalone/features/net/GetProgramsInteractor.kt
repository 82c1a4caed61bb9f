/*
 * Exposes the repository's program fetch as a use case with no input, returning getPrograms'
 * Either of Failure or Program list as is.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.entities.Program

import javax.inject.Inject

class GetProgramsInteractor @Inject internal constructor(private val renbeniaMainRepository: RenbeniaMainRepository) :
    UseCase<List<Program>, UseCase.None>() {

    /**
     * params is the None placeholder and is not read; an empty list counts as a success.
     */
    override suspend fun run(params: None): Either<Failure, List<Program>> = renbeniaMainRepository.getPrograms()
}
