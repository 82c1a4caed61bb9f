/*
 * Routes a web reward result, so WebRewardFailureLambda takes failures and WebRewardSuccessLambda
 * takes the AdCompletionResponseEntity.
 */
package com.renbenia.standalone.features.feed

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.features.entities.AdCompletionResponseEntity
import com.renbenia.standalone.features.models.WebContentType

/**
 * WebRewardSuccessLambda reads model, duration and type back from here for the balance update and
 * the analytics event.
 */
class WebRewardLambda(
    val model: FeedViewModel,
    val duration: Long,
    val type: WebContentType
) : (Either<Failure, AdCompletionResponseEntity>) -> Unit {
    override fun invoke(it: Either<Failure, AdCompletionResponseEntity>) {
        it.either(WebRewardFailureLambda, WebRewardSuccessLambda(this))
    }
}
