/*
 * ViewModel base that exposes connectivity, a dialog flag and failures as LiveData, plus a
 * time-based lock on user actions. blockInteractionsWithDelay and isActionNotAllowed share one
 * flag and one Handler, so a call to either cancels the other's pending unlock and restarts the
 * timer.
 */
package com.renbenia.standalone.core.platform

import android.app.Application
import android.os.Handler
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.renbenia.standalone.core.exception.Failure

abstract class BaseAndroidViewModel(application: Application) : AndroidViewModel(application) {
    var isUserInteractionDisabled: Boolean = false
    val connectivityLiveData = ConnectivityLiveData(application)
    var showConnectionDialog = MutableLiveData<Boolean>()
    var failure: MutableLiveData<Failure> = MutableLiveData()
    /**
     * Handler() binds to the Looper of the thread that builds the ViewModel, and the unlock runs
     * there.
     */
    private val blockingHandler = Handler()

    open fun onConnectivity(isConnected : Boolean){
       // Inverted: when isConnected is false, the value becomes true, which means the dialog
       // should be shown.
       showConnectionDialog.value = !isConnected
    }

    open fun handleFailure(failure: Failure) {
        this.failure.value = failure
    }

    fun blockInteractionsWithDelay(delayInMills: Long = 2000L, action: () -> Unit) {
        // A repeat call inside the window is dropped, not queued; with the default 2000 ms, calls
        // at 0 and 1500 ms run action once.
        if (isUserInteractionDisabled) return

        isUserInteractionDisabled = true
        action.invoke()
        blockingHandler.removeCallbacksAndMessages(null)
        blockingHandler.postDelayed({ isUserInteractionDisabled = false }, delayInMills)
    }

    /**
     * Returns true while interactions are blocked; otherwise blocks them for 5 seconds and returns false.
     */
    fun isActionNotAllowed(): Boolean {
        if (isUserInteractionDisabled) return true

        isUserInteractionDisabled = true
        blockingHandler.removeCallbacksAndMessages(null)
        blockingHandler.postDelayed({ isUserInteractionDisabled = false }, 5000L)
        return false
    }
}
