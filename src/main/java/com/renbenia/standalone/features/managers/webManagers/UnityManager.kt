/*
 * Runs Unity Ads rewarded video behind the BaseWebManager interface. initContent initialises the
 * SDK, registers adsListener and enables the UI at once if the placement is already ready;
 * otherwise onUnityAdsReady enables it. Playback ends in onUnityAdsFinish, which grants the reward
 * only for COMPLETED. Errors schedule a delayed UnityAds.load through retryHandler. clear must run
 * to unregister the listener and cancel pending retries.
 */
package com.renbenia.standalone.features.managers.webManagers

import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.renbenia.standalone.BuildConfig
import com.renbenia.standalone.features.managers.RemoteConfigManager
import com.renbenia.standalone.features.models.WebContentType
import com.unity3d.ads.IUnityAdsListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAds.FinishState
import com.unity3d.ads.UnityAds.UnityAdsError
import timber.log.Timber

class UnityManager(
    activity: AppCompatActivity?,
    val userID: String
) : BaseWebManager(activity) {

    override fun getType() = WebContentType.UNITY

    companion object {
        const val applicationID = "YOUR_UNITY_GAME_ID"
        const val placementID = "rewardedVideo"
        const val LOG_TAG = "Unity"
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the manager, so
     * retries run on that thread.
     */
    private val retryHandler = Handler()

    private val adsListener = object : IUnityAdsListener {
        override fun onUnityAdsReady(placementRegistrationState: String?) {
            Timber.tag(LOG_TAG).d("Unity onUnityAdsReady")
            trackAdResponse(true)
            changeUiAvailability.invoke(true)
        }

        override fun onUnityAdsStart(placementRegistrationState: String?) {
            Timber.tag(LOG_TAG).d("Unity onUnityAdsStart")
            // Resets the retry delay to 5000 ms once an ad starts, so later errors do not keep a
            // grown delay.
            webDataHolder.retryDelayMillis = 5000
            webDataHolder.onStarted()
        }

        override fun onUnityAdsFinish(placementRegistrationState: String, finishState: FinishState) {
            Timber.tag(LOG_TAG).d("Unity onUnityAdsFinish ${finishState.name}")
            // Only COMPLETED sets the reward. ERROR and SKIPPED leave it unchanged, yet onClosed
            // and checkRewardConditions still run for all three states.
            when (finishState) {
                FinishState.COMPLETED -> {
                    this@UnityManager.webDataHolder.reward = 1
                }
                FinishState.ERROR -> {
                    Timber.tag(LOG_TAG).d("Unity onFinish error")
                }
                FinishState.SKIPPED -> {

                }
            }
            this@UnityManager.webDataHolder.onClosed()
            checkRewardConditions()
        }

        override fun onUnityAdsError(error: UnityAdsError?, message: String?) {
            Timber.tag(LOG_TAG).d("Unity onUnityAdsError ${error?.name} $message")
            trackFailedResponse("onUnityAdsError: $message ${error?.name}")
            // Each error disables the UI and queues one reload. With retryDelayMillis at 5000,
            // UnityAds.load runs about 5 s later.
            onRepeat()
        }
    }

    override fun initContent() {
        Timber.tag(LOG_TAG).d("Unity init id$applicationID placement $placementID")
        if (!checkAdsFlag(RemoteConfigManager.isUnityEnabled))
            return
        Timber.tag(LOG_TAG).d("Unity flag enabled")
        trackAdRequest()
        UnityAds.initialize(activity, applicationID, BuildConfig.TEST_ADS)
        UnityAds.addListener(adsListener)

        val isReady = UnityAds.isReady(placementID)
        // A placement that is not ready leaves the UI disabled until the listener reports
        // readiness.
        changeUiAvailability.invoke(isReady)
        if (isReady) {
            trackAdResponse(true)
        }
    }

    override fun onClick() {
        // The UI is disabled before the readiness check. If the ad is not ready, nothing is shown
        // and the UI stays off until onUnityAdsReady fires.
        changeUiAvailability.invoke(false)
        if (UnityAds.isReady(placementID))
            UnityAds.show(activity, placementID)
    }

    private fun onRepeat() {
        changeUiAvailability.invoke(false)
        retryHandler.postDelayed(object : Runnable {
            override fun run() {
                // increaseDelay runs before the load, so a further error is scheduled with
                // whatever delay it leaves.
                webDataHolder.increaseDelay()
                UnityAds.load(placementID)
            }
        }, webDataHolder.retryDelayMillis)
    }

    override fun clear() {
        super.clear()
        UnityAds.removeListener(adsListener)
        // Passing null removes every pending retry Runnable, so no UnityAds.load runs after
        // clearing.
        retryHandler.removeCallbacksAndMessages(null)
    }
}
