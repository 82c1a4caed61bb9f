/*
 * Holds gift card entities in a data list that defaults to empty.
 */
package com.renbenia.standalone.features.entities

data class GiftCardEntityWrapper(
    val data: List<GiftCardEntity> = emptyList()
)
