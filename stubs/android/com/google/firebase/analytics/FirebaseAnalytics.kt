// Stand-in for Firebase Analytics (not served): events are written to the log.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    fun setUserId(id: String?) {
        Log.d("FirebaseAnalytics", "user $id")
    }

    fun setUserProperty(name: String, value: String?) {
        Log.d("FirebaseAnalytics", "$name = $value")
    }

    /**
     * Names and parameters go unchecked here, unlike Firebase, which validates them.
     */
    fun logEvent(name: String, params: Bundle?) {
        Log.d("FirebaseAnalytics", "$name $params")
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}
