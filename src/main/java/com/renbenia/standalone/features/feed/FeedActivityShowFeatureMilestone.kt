package com.renbenia.standalone.features.feed

// Callback that does nothing.
object FeedActivityShowFeatureMilestone : () -> Unit {
    /**
     * Single shared instance, so every caller receives this same no-op.
     */
    override fun invoke() = Unit
}
