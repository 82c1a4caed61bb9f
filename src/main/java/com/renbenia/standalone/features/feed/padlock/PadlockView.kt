/*
 * Holds one feed padlock's display data; as a data class it compares by value, and title,
 * adLeftCounter and state stay mutable after construction.
 */
package com.renbenia.standalone.features.feed.padlock

import com.renbenia.standalone.core.extension.empty

data class PadlockView(
    var title: String,
    val color: String,
    val id: String = String.empty(),
    val engagementImageUrl: String = String.empty(),
    val engagementTitle: String = String.empty(),
    val brandName: String = String.empty(),
    var adLeftCounter: Int = 999,
    val position: Int = -1,
    var state: PadlockState = PadlockState.UNAVAILABLE
)
