/*
 * Handles a feed load result: a Failure goes to the injected onFailure callback, and a success
 * only signals the preload interactor.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.features.entities.FeedItemEntity

internal class StartPreloadingFeedHandler(private val interactor: PreloadInteractor,
                             private val onFailure: (Failure) -> Unit) : (Either<Failure, List<FeedItemEntity>>) -> Unit {
    override fun invoke(it: Either<Failure, List<FeedItemEntity>>) {
        // The loaded feed items are discarded, because handleFeed takes no arguments and only
        // learns that loading succeeded.
        it.either(onFailure) { interactor.handleFeed() }
    }
}
