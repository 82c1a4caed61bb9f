/*
 * Lists two location methods, each paired with its lowercase type string.
 */
package com.renbenia.standalone.features.user

enum class LocationMethod(val type: String) {
    ZIP("zip"),
    GEO("geo")
}
