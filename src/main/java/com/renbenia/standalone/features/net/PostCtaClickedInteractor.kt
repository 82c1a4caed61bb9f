/*
 * Wraps postCtaClicked as a use case: the String params is forwarded as is, and the repository's
 * Either of Failure or Boolean is returned unchanged.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase

import javax.inject.Inject

class PostCtaClickedInteractor @Inject internal constructor(private val renbeniaMainRepository: RenbeniaMainRepository) :
    UseCase<Boolean, String>() {

    /**
     * The String is not checked or changed here, so an empty string is sent on as it is.
     */
    override suspend fun run(params: String): Either<Failure, Boolean> = renbeniaMainRepository.postCtaClicked(params)
}
