package com.renbenia.standalone.features.models

/**
 * Contains the data about the web network that can be used in analytics and in the UI layer
 * @property index The index of the network
 * @property tag String raw presentation of network
 * @property name The name of network, that can be used the text view
 * @property image The image of network, that can be used the image view
 * @property priority The priority of the network
 * @property padlockPosition The position of digit in padlock
 * @property availableForWeb The flag for the network can be available only for web content offers
 */
data class WebView(
    val index: Int,
    val tag: String,
    val name: Int,
    val image: Int,
    val priority: Int,
    val padlockPosition: Int,
    val availableForWeb: Boolean = true
)
