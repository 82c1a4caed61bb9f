/*
 * Gives BaseNetwork a nullable connectivity check, which is null when the context has no network
 * info.
 */
package com.renbenia.standalone.core.platform

import android.content.Context
import com.renbenia.standalone.core.extension.networkInfo
import javax.inject.Inject

class NetworkHandler @Inject constructor(private val context: Context) {

    val isConnected get() = context.networkInfo?.isConnectedOrConnecting
}
