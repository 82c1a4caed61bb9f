/*
 * LiveData of whether a network is available, which listens to ConnectivityManager only while it
 * has active observers. onActive posts the current state and then registers networkCallback, whose
 * onAvailable and onLost post true and false. onInactive unregisters the callback, so registration
 * and unregistration stay paired.
 */
package com.renbenia.standalone.core.platform

import android.Manifest
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import androidx.annotation.RequiresPermission
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData

@Suppress("DEPRECATION")
class ConnectivityLiveData @VisibleForTesting constructor(private val connectivityManager: ConnectivityManager) :
    LiveData<Boolean>() {

    /**
     * The app must hold ACCESS_NETWORK_STATE for this constructor.
     */
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    constructor(application: Application) : this(application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

    override fun onActive() {
        super.onActive()
        val networkInfo = connectivityManager.activeNetworkInfo
        // postValue is used rather than setValue because network callbacks arrive off the main
        // thread.
        postValue(networkInfo != null && networkInfo.isConnectedOrConnecting)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            // Below API 24 there is no default-network callback, so a plain request is registered
            // instead.
            val builder: NetworkRequest.Builder = NetworkRequest.Builder()
            connectivityManager.registerNetworkCallback(builder.build(), networkCallback)
        }
    }

    override fun onInactive() {
        super.onInactive()
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network?) {
            postValue(true)
        }

        override fun onLost(network: Network?) {
            postValue(false)
        }
    }
}
