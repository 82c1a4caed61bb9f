/*
 * Sets hidePreview to true 1.5 seconds after loading has ended while the screen is resumed.
 */
package com.renbenia.standalone.features.engagements.slicer

import android.app.Application
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import com.renbenia.standalone.features.engagements.BaseEngagementViewModel

class SlicerViewModel(application: Application) : BaseEngagementViewModel(application) {

    val hidePreview = MutableLiveData<Boolean>()

    /**
     * Starts true so nothing is hidden until loading reports false.
     */
    private var isLoading = true

    private var isOnScreen = false

    fun onLoadingEnded(isLoading: Boolean?) {
        if (isLoading == null) return
        this.isLoading = isLoading
        checkPreview()
    }

    override fun onResume() {
        super.onResume()
        isOnScreen = true
        checkPreview()
    }

    fun onPause() {
        isOnScreen = false
    }

    private fun checkPreview() {
        // Each qualifying call posts another delayed callback, and an earlier post still fires
        // after onPause, since nothing cancels it.
        if (!isLoading && isOnScreen) Handler().postDelayed({ hidePreview.value = true }, 1500)
    }
}
