/*
 * Fetches the device advertising ID and hands it to a callback. fetchAdId launches in a
 * main-dispatcher scope, moves the blocking lookup onto the IO dispatcher, then returns to the
 * main thread to call onComplete.
 */
package com.renbenia.standalone.features.managers

import android.content.Context
import com.renbenia.standalone.core.extension.empty
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdvertisingIdManager(val context: Context) {

    private val uiScope = CoroutineScope(Job() + Dispatchers.Main)

    fun fetchAdId(onComplete: (String) -> Unit) {
        uiScope.launch {
            val id = withContext(Dispatchers.IO) {
                try {
                    val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
                    // An empty id is reported when the user has limited ad tracking
                    if (info.isLimitAdTrackingEnabled) String.empty() else info.id
                } catch (e: Exception) {
                    // Any exception yields the same empty string as limited tracking, so callers
                    // cannot tell the two cases apart.
                    String.empty()
                }
            }
            onComplete(id)
        }
    }
}
