package com.renbenia.standalone.features.feed

// Callback that does nothing.
object FeedActivityShowMilestone : () -> Unit {
    /**
     * Kept as an object so one instance serves every caller.
     */
    override fun invoke() = Unit
}
