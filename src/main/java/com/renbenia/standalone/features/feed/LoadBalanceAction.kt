/*
 * Requests the balance with no parameters and sends the result to the model's failure or balance
 * handler.
 */
package com.renbenia.standalone.features.feed

import com.renbenia.standalone.core.interactor.UseCase

internal class LoadBalanceAction(private val model: FeedViewModel) : () -> Unit {
    override fun invoke() {
        model.getBalanceInteractor.invoke(UseCase.None()) { it.either(model::handleFailure,
                model::handleBalance) }
    }
}
