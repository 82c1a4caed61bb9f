/*
 * Deletes a milestone through the main repository as a use case, passing the string parameter on
 * unchanged and returning the repository's Failure or Boolean result as it is.
 */
package com.renbenia.standalone.features.feed

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.net.RenbeniaMainRepository

import javax.inject.Inject

class DeleteMilestoneInteractor @Inject constructor(private val renbeniaMainRepository: RenbeniaMainRepository) : UseCase<Boolean, String>() {

    override suspend fun run(params: String): Either<Failure, Boolean> = renbeniaMainRepository.deleteMilestone(params)
}
