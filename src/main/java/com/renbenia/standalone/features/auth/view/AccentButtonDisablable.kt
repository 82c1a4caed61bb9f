/*
 * Enables or disables a Material button, dims it to 70% opacity when disabled, and leaves it
 * untouched when the flag is null.
 */
package com.renbenia.standalone.features.auth.view

import com.google.android.material.button.MaterialButton

interface AccentButtonDisablable {

    fun setAccentButtonEnabled(button: MaterialButton, enabled: Boolean?) {
        if (enabled == null) return
        button.isEnabled = enabled
        val alpha = if (enabled) 1f else 0.7f
        button.alpha = alpha
    }
}
