/*
 * Routes a feed load result. A Failure goes to the interactor's onFailure, and a feed list goes to
 * a LoadFeedSuccessHandler built with this handler.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.features.entities.FeedItemEntity

class LoadFeedResultHandler(
    val interactor: PreloadInteractor,
    val callback: () -> Unit
) : (Either<Failure, List<FeedItemEntity>>) -> Unit {
    override fun invoke(it: Either<Failure, List<FeedItemEntity>>) {
        it.either(
            interactor.onFailure,
            LoadFeedSuccessHandler(this)
        )
    }
}
