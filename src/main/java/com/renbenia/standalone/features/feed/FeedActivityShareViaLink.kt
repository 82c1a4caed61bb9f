package com.renbenia.standalone.features.feed

// Callback that ignores the shared link.
object FeedActivityShareViaLink :
    (String) -> Unit {

    /**
     * Accepts any link, empty included, and returns Unit with no effect.
     */
    override fun invoke(it: String) = Unit
}
