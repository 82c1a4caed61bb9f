/*
 * Reacts to loaded gift cards by calling handleGiftCards with the outer handler's callback; the
 * list itself is not passed on.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.features.entities.GiftCardEntity

class LoadGiftCardsSuccessHandler(val outer: LoadGiftCardsResultHandler) :
    (List<GiftCardEntity>) -> Unit {
    override fun invoke(it: List<GiftCardEntity>) {
        outer.interactor.handleGiftCards(outer.callback)
    }
}
