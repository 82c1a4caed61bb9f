/*
 * Exposes the repository's affiliate fetch as a use case that needs no input, returning
 * getAffiliateList's Either of Failure or AffiliateEntity list as is.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.user.AffiliateEntity

import javax.inject.Inject

class GetAffiliatesInteractor @Inject internal constructor(private val renbeniaMainRepository: RenbeniaMainRepository) :
    UseCase<List<AffiliateEntity>, UseCase.None>() {

    /**
     * params is the UseCase.None placeholder and is never read; an empty list passes through as a
     * success and is not turned into a Failure.
     */
    override suspend fun run(params: None): Either<Failure, List<AffiliateEntity>> = renbeniaMainRepository.getAffiliateList()
}
