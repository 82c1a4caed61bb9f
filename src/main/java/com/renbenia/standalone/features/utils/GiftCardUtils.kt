/*
 * Fills each gift card's denominations list in steps of 5 and returns only the cards that can
 * offer at least one amount no greater than their maxValue.
 */
package com.renbenia.standalone.features.utils

import com.renbenia.standalone.features.entities.GiftCardEntity
import com.renbenia.standalone.features.entities.GiftCardEntityWrapper
import kotlin.math.max

object GiftCardUtils {
    fun handleGiftCardResponse(giftCardEntityWrapper: GiftCardEntityWrapper): List<GiftCardEntity> {
        val giftCards = mutableListOf<GiftCardEntity>()
        giftCardEntityWrapper.data.forEach { giftcard ->
            var currentDenomination = max(giftcard.minValue, 5.0)
            if (giftcard.minValue > currentDenomination) {
                currentDenomination += 5
            }
            // A card whose starting amount already exceeds maxValue, such as one with maxValue 4,
            // is left out of the result.
            if (currentDenomination > giftcard.maxValue) {
                return@forEach
            }
            // at most 4 denominations, in steps of 5
            while (currentDenomination <= giftcard.maxValue && giftcard.denominations.size < 4) {
                giftcard.denominations.add(currentDenomination)
                currentDenomination += 5
            }
            giftCards.add(giftcard)
        }
        return giftCards
    }
}
