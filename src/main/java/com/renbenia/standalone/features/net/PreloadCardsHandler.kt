/*
 * Passes a successful preload's gift card list to the interactor held by the enclosing
 * PreloadResultHandler, through handleUserCards.
 */
package com.renbenia.standalone.features.net

import com.renbenia.standalone.features.entities.UserGiftCardEntity

class PreloadCardsHandler(private val outer: PreloadResultHandler) : Function1<List<UserGiftCardEntity>, Unit> {
    override fun invoke(cards: List<UserGiftCardEntity>) {
        outer.interactor.handleUserCards(cards)
    }
}
