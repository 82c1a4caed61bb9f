// TODO(issue 8)
package com.renbenia.standalone.features.managers.webManagers

import android.app.Activity
import com.renbenia.standalone.features.entities.AdTrackerEntity
import com.renbenia.standalone.features.models.WebContentType

/**
 * Runs the rewarded-ad networks for the feed: reports availability, rewards (rate, duration,
 * network) and ad tracking (tracker, whether it is the request).
 */
class WebContentManager(private val activity: Activity, private val userId: String) {

    private var enableWebContent: (Boolean, WebContentType) -> Unit = { _, _ -> }
    private var onReward: (Int, Long, WebContentType) -> Unit = { _, _, _ -> }
    private var trackAd: (AdTrackerEntity, Boolean) -> Unit = { _, _ -> }
    private var enabled = true

    fun setEnableWebContent(callback: (Boolean, WebContentType) -> Unit) {
        enableWebContent = callback
    }

    fun setOnReward(callback: (Int, Long, WebContentType) -> Unit) {
        onReward = callback
    }

    fun setTrackAd(callback: (AdTrackerEntity, Boolean) -> Unit) {
        trackAd = callback
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /** No ad network SDK is set up yet, so none is reported available. */
    fun initContent() {
    }

    fun onClick(type: WebContentType) {
    }
}
