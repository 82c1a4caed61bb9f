/*
 * Forwards a loaded balance to the model's handleBalance, so it can serve as a success callback.
 */
package com.renbenia.standalone.features.feed

import com.renbenia.standalone.features.entities.BalanceEntityWrapper

internal class LoadBalanceBalanceHandler(private val model: FeedViewModel) :
        (BalanceEntityWrapper) -> Unit {
    override fun invoke(balance: BalanceEntityWrapper) {
        model.handleBalance(balance)
    }
}
