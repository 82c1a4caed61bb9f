/*
 * Base for ad managers: subclasses supply the content type, initialization and click handling,
 * while the base holds the activity, a per-view WebDataHolder, the tracker id and three callbacks
 * that the owner assigns. Request and response tracker entities are linked through adTrackerId.
 * Rewards pass through checkRewardConditions, which sends a reward once and then clears it.
 */
package com.renbenia.standalone.features.managers.webManagers

import androidx.appcompat.app.AppCompatActivity
import com.renbenia.standalone.features.entities.AdTrackerEntity
import com.renbenia.standalone.features.models.WebContentType
import java.util.UUID
import timber.log.Timber

abstract class BaseWebManager(var activity: AppCompatActivity?) {
    companion object {
        const val WEB_TAG = "WebContent"
    }

    abstract fun getType(): WebContentType
    abstract fun initContent()
    abstract fun onClick()

    val webDataHolder = WebDataHolder()
    var adTrackerId = UUID.randomUUID().toString()

    /**
     * All three callbacks default to no-ops, so a manager can run before its owner assigns them.
     */
    var sendRewardCallback: (Int, Long) -> Unit = { _, _  -> }
    var changeUiAvailability: (Boolean) -> Unit = { _ -> }
    var trackAdOutFun: (AdTrackerEntity, Boolean) -> Unit = { _, _ -> }


    /**
     * Besides returning false, this disables the UI when the flag is off or the activity is gone.
     */
    fun checkAdsFlag(enabled: Boolean): Boolean {
        if (!enabled || activity == null)
            changeUiAvailability.invoke(false)
        return enabled && activity != null
    }

    fun checkRewardConditions() {
        Timber.tag(WEB_TAG).d("${getType().data.tag} ${webDataHolder.reward} ${webDataHolder.videoIsOpened}")
        if (webDataHolder.checkRewardConditions()) {
            sendRewardCallback.invoke(webDataHolder.reward, webDataHolder.duration)
            // Zeroing the reward keeps a second call for the same view from paying out again.
            webDataHolder.reward = 0
        }
    }

    open fun clear() {
        // Once this is cleared, checkAdsFlag returns false and the activity-guarded requests in
        // subclasses do nothing.
        activity = null
    }

    open fun onStart() {}
    open fun onResume() {}
    open fun onPause() {}
    open fun onStop() {}

    /**
     * tracker methods
     */

    fun trackAdRequest() {
        adTrackerId = UUID.randomUUID().toString()
        val trackEntity = AdTrackerEntity(
            vendor =  getType().data.tag.substringBefore("."),
            deviceType = "android",
            id = adTrackerId
        )
        trackAdOutFun.invoke(trackEntity, true)
    }

    fun trackAdResponse(successful: Boolean, errorMessage: String? = null) {
        val trackEntity = AdTrackerEntity(
            id = adTrackerId,
            message = errorMessage,
            success = successful
        )
        // false marks this entity as a response, while trackAdRequest passes true for a request.
        trackAdOutFun.invoke(trackEntity, false)
    }

    fun trackFailedResponse(error: String? = null) {
        trackAdResponse(successful = false, errorMessage = error)
    }
}

/**
 * The state of one ad view: when it was opened, how long it ran and the reward it earned, plus the
 * delay before the next retry of a failed load.
 */
class WebDataHolder {
    var reward = 0
    var duration = 0L
    var videoIsOpened = false
    var retryDelayMillis = 5000L
    private var startTime = 0L

    fun onStarted() {
        videoIsOpened = true
        startTime = System.currentTimeMillis()
        duration = 0L
    }

    fun onClosed() {
        // Duration is measured only for an opened view; closing an unopened one leaves the last
        // duration unchanged.
        if (videoIsOpened) duration = System.currentTimeMillis() - startTime
        videoIsOpened = false
    }

    /** A reward is sent only for a view that was started and earned something. */
    fun checkRewardConditions(): Boolean {
        if (videoIsOpened) duration = System.currentTimeMillis() - startTime
        return reward > 0 && startTime > 0
    }

    /** Each failed retry doubles the delay, up to five minutes. */
    fun increaseDelay() {
        // Starting from 5000, the delay goes 10000, 20000, 40000, 80000, 160000 and then stays at
        // 300000.
        retryDelayMillis = minOf(retryDelayMillis * 2, 300000L)
    }
}
