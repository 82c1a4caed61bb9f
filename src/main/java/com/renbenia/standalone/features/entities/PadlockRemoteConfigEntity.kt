package com.renbenia.standalone.features.entities

import com.renbenia.standalone.core.extension.empty

/**
 * Data class representing the remote configuration for the Padlock feature.
 */
data class PadlockRemoteConfigEntity(
    // The text to display when the padlock is currently active
    val active_copy: String = String.empty(),
    // The text to display when the padlock is currently blocked
    val blocked_copy: String = String.empty(),
    // The color of the padlock
    val color: String = String.empty(),
    // The text to display when the padlock is currently inactive
    val inactive_copy: String = String.empty(),
    // The text to display when the padlock is currently loading
    val loading_copy: String = String.empty(),
    // The text to display when the padlock is ready for use
    val ready_copy: String = String.empty(),
    // The text to display when the padlock is currently unavailable
    val unavailable_copy: String = String.empty()
)
