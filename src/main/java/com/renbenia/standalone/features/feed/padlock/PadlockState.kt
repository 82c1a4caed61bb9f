/*
 * Lock states that PadlockAdapter turns into overlay colours, icons and visibility.
 */
package com.renbenia.standalone.features.feed.padlock

enum class PadlockState {
    WAITING_FOR_ADS,
    AVAILABLE,
    UNAVAILABLE,
    LOW_INVENTORY,
    UNLOCKED
}
