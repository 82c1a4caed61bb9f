/*
 * Forwards the user's loaded gift cards and the outer handler's callback to the interactor's
 * handleUserCards.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.features.entities.UserGiftCardEntity

class LoadUserCardsSuccessHandler(val outer: LoadUserCardsResultHandler) :
    (List<UserGiftCardEntity>) -> Unit {
    override fun invoke(it: List<UserGiftCardEntity>) {
        outer.interactor.handleUserCards(it, outer.callback)
    }
}
