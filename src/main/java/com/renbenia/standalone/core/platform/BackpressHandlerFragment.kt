package com.renbenia.standalone.core.platform

import android.os.Bundle
import androidx.activity.OnBackPressedCallback

open class BackpressHandlerFragment(layoutId: Int) : BaseFragment(layoutId) {

    /**
     * Enabled from the start, so while this fragment is at least started, back presses go to
     * onBackPressed instead of the activity; the default body passes them on to the activity.
     */
    val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the callback is removed when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    open fun onBackPressed() {
        callback.isEnabled = false
        requireActivity().onBackPressedDispatcher.onBackPressed()
        callback.isEnabled = true
    }
}
