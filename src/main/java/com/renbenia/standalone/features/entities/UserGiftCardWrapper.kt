package com.renbenia.standalone.features.entities

/**
 * The top-level entity that aggregates a list of user gift cards with its meta and page data.
 */
data class UserGiftCardWrapper(
    val data: List<UserGiftCardEntity>,
    val meta: MetaEntity,
    val page: Any
)
