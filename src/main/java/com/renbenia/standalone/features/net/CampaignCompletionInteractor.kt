package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.entities.FeedCompletionBody

import javax.inject.Inject

/**
 * This use case yields Boolean, while the API call yields OverMaxEntity, so the conversion happens
 * in RenbeniaMainRepository.
 */
class CampaignCompletionInteractor @Inject constructor(private val renbeniaMainRepository: RenbeniaMainRepository) : UseCase<Boolean, FeedCompletionBody>() {

  override suspend fun run(params: FeedCompletionBody) =
      renbeniaMainRepository.postFeedCompleted(params)

}
