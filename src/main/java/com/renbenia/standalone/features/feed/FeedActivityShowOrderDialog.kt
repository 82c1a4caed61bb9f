package com.renbenia.standalone.features.feed

// Callback that does nothing.
object FeedActivityShowOrderDialog : () -> Unit {
    /**
     * One shared no-op instance; calling it has no side effects.
     */
    override fun invoke() = Unit
}
