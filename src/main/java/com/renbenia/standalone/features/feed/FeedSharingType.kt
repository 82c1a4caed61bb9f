/*
 * Lists sharing targets, each with a method string naming it.
 */
package com.renbenia.standalone.features.feed

enum class FeedSharingType(
    val method: String
) {
    FACEBOOK("Facebook"),
    TWITTER("Twitter"),
    GENERAL("Share URL")
}
