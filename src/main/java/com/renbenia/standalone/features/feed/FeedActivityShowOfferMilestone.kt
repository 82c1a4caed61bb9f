package com.renbenia.standalone.features.feed

// Callback that does nothing.
object FeedActivityShowOfferMilestone : () -> Unit {
    /**
     * Singleton; invoking it never touches state or the activity.
     */
    override fun invoke() = Unit
}
