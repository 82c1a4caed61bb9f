package com.renbenia.standalone.features.models

/**
 * Contains the data about the web network that can be used in analytics
 * @property enabled It is a network available to promote content
 * @property type Network type
 */
data class WebContentView(
    var enabled: Boolean,
    var type: WebContentType
)
