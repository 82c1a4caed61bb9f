package com.renbenia.standalone.features.managers.webManagers

import androidx.appcompat.app.AppCompatActivity
import com.renbenia.standalone.features.entities.AdTrackerEntity
import com.renbenia.standalone.features.models.WebContentType

/**
 * Runs the rewarded-ad networks of the feed through their web managers: reports each one's
 * availability, passes on rewards (rate, duration, network) and ad tracking (tracker, whether it
 * is the request). While web content is disabled for the user, every network reports unavailable
 * and clicks are ignored.
 */
class WebContentManager(activity: AppCompatActivity, userId: String) {

    private var enableWebContent: (Boolean, WebContentType) -> Unit = { _, _ -> }
    private var onReward: (Int, Long, WebContentType) -> Unit = { _, _, _ -> }
    private var trackAd: (AdTrackerEntity, Boolean) -> Unit = { _, _ -> }
    private var enabled = true
    private val availability = mutableMapOf<BaseWebManager, Boolean>()

    private val managers: List<BaseWebManager> = listOf(
        FacebookManager(activity, userId),
        FacebookInterstitialManager(activity, userId),
        UnityManager(activity, userId),
        AppLovinManager(activity, userId),
        TapJoyManager(activity, userId)
    )

    init {
        managers.forEach { manager ->
            manager.changeUiAvailability = {
                availability[manager] = it
                enableWebContent(it && enabled, manager.getType())
            }
            manager.sendRewardCallback = { rate, duration -> onReward(rate, duration, manager.getType()) }
            manager.trackAdOutFun = { tracker, start -> trackAd(tracker, start) }
        }
    }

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
        managers.forEach { enableWebContent(enabled && availability[it] == true, it.getType()) }
    }

    fun initContent() {
        managers.forEach { it.initContent() }
    }

    fun onClick(type: WebContentType) {
        if (!enabled) return
        managers.firstOrNull { it.getType() == type }?.onClick()
    }
}
