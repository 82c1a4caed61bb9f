/*
 * Runs a campaign share as a use case by passing the body to the main repository.
 */
package com.renbenia.standalone.features.feed

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.entities.CampaignShareBody
import com.renbenia.standalone.features.net.RenbeniaMainRepository

import javax.inject.Inject

class CampaignShareInteractor @Inject constructor(private val renbeniaMainRepository: RenbeniaMainRepository) : UseCase<Boolean, CampaignShareBody>() {

    /**
     * Returns the repository's Either as it is, either a Failure or its Boolean result.
     */
    override suspend fun run(params: CampaignShareBody): Either<Failure, Boolean> = renbeniaMainRepository.campaignShare(params)
}
