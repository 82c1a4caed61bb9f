/*
 * Posts an ad completion as a UseCase: run passes the AdCompletionRequestEntity straight to
 * RenbeniaMainRepository.postAdCompletion and returns that call's result unchanged.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.entities.AdCompletionRequestEntity
import com.renbenia.standalone.features.entities.AdCompletionResponseEntity

import javax.inject.Inject

class AdCompletionInteractor @Inject constructor(private val renbeniaMainRepository: RenbeniaMainRepository) : UseCase<AdCompletionResponseEntity, AdCompletionRequestEntity>() {

  override suspend fun run(params: AdCompletionRequestEntity) =
      renbeniaMainRepository.postAdCompletion(params)

}
