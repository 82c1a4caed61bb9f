/*
 * Fetches the feed for one app and version: run unpacks AppVersionEntity and forwards its values
 * to getFeed, then returns that Either of Failure or FeedItemEntity list untouched.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.interactor.UseCase
import com.renbenia.standalone.features.entities.AppVersionEntity
import com.renbenia.standalone.features.entities.FeedItemEntity

import javax.inject.Inject

class GetFeedInteractor @Inject internal constructor(private val renbeniaMainRepository: RenbeniaMainRepository) :
    UseCase<List<FeedItemEntity>, AppVersionEntity>() {

    /**
     * Only appId and versionName are read from params, and they are passed to the repository in
     * that order.
     */
    override suspend fun run(params: AppVersionEntity): Either<Failure, List<FeedItemEntity>> =
        renbeniaMainRepository.getFeed(params.appId, params.versionName)
}
