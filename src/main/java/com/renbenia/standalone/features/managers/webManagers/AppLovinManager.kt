/*
 * Loads and shows an AppLovin rewarded interstitial for one user and reports each step through the
 * callbacks and tracker inherited from BaseWebManager. initContent checks the remote flag and the
 * test-mode match, initializes the SDK, tags it with userId, then preloads an ad; a successful
 * load enables the UI. onClick disables the UI, clears reward state and shows the ad if it is
 * ready. Playback end sets the reward from whether the video was fully watched, and the reward
 * listener marks verification. Hiding the ad records the duration, pays out if the reward was
 * verified, and preloads the next ad.
 */
package com.renbenia.standalone.features.managers.webManagers

import android.text.format.DateUtils
import androidx.appcompat.app.AppCompatActivity
import com.renbenia.standalone.BuildConfig
import com.renbenia.standalone.features.managers.RemoteConfigManager
import com.renbenia.standalone.features.models.WebContentType
import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdRewardListener
import com.applovin.sdk.AppLovinAdVideoPlaybackListener
import com.applovin.sdk.AppLovinSdk
import com.facebook.ads.AdSettings
import timber.log.Timber

class AppLovinManager(
    activity: AppCompatActivity?,
    private val userId: String
) : BaseWebManager(activity) {
    companion object {
        /**
         * Chosen from BuildConfig.TEST_ADS when the companion is first used; being a companion
         * var, it is shared by every instance and can be reassigned.
         */
        var appLovinZone = if (!BuildConfig.TEST_ADS)  "APPLOVIN_ZONE_ID" else "APPLOVIN_TEST_ZONE_ID"
    }

    private var applovinIncent: AppLovinIncentivizedInterstitial? = null
    /**
     * Set only by userRewardVerified and cleared in onClick; both playback end and ad hidden check
     * it before paying out, so no reward is sent without verification.
     */
    var isApplovinRewardVerified = false

    override fun getType(): WebContentType = WebContentType.APPLOVIN

    override fun initContent() {
        Timber.tag(WEB_TAG).d("Applovin init")
        if (!checkAdsFlag(RemoteConfigManager.isApplovinEnabled))
            return
        // Only continue when the ads test mode matches the build's test ads setting
        if (BuildConfig.TEST_ADS != AdSettings.isTestMode(activity)) {
            return
        }
        Timber.tag(WEB_TAG).d("Applovin flag enabled")
        AppLovinSdk.initializeSdk(activity) {
            // If the activity was cleared before the SDK finished initializing, this returns
            // without setting the user or requesting an ad.
            val instance = AppLovinSdk.getInstance(activity ?: return@initializeSdk)
            instance.userIdentifier = userId
            requestApplovin()
        }
    }

    private fun requestApplovin() {
        activity?.let {
            // Generates a fresh adTrackerId so that the trackAdResponse calls below are paired
            // with this request.
            trackAdRequest()
            // Each request creates a new interstitial and replaces the previous reference, so
            // onClick always shows the latest preloaded ad.
            applovinIncent = AppLovinIncentivizedInterstitial.create(appLovinZone, AppLovinSdk.getInstance(activity))
            applovinIncent!!.preload(object : AppLovinAdLoadListener {
                override fun adReceived(appLovinAd: AppLovinAd) {
                    Timber.tag(WEB_TAG).d("Applovin adReceived")
                    // A successful load resets the retry delay to 5 seconds.
                    webDataHolder.retryDelayMillis = 5 * DateUtils.SECOND_IN_MILLIS
                    changeUiAvailability.invoke(true)
                    trackAdResponse(true)
                }

                override fun failedToReceiveAd(errorCode: Int) {
                    Timber.tag(WEB_TAG).d("Applovin failedToReceiveAd $errorCode")
                    trackFailedResponse(errorCode.toString())
                }
            })
        }
    }

    override fun onClick() {
        changeUiAvailability.invoke(false)
        webDataHolder.reward = 0
        isApplovinRewardVerified = false
        // If no ad is ready, nothing is shown and the UI stays disabled until the next successful
        // load.
        if (applovinIncent != null && applovinIncent!!.isAdReadyToDisplay)
            applovinIncent?.show(activity, appLovinAdRewardListener, playbackListener, displayListener)
    }

    private val playbackListener = object : AppLovinAdVideoPlaybackListener {
        override fun videoPlaybackBegan(ad: AppLovinAd) {
            Timber.tag(WEB_TAG).d("Applovin onAdStarted")
        }

        override fun videoPlaybackEnded(ad: AppLovinAd, percentViewed: Double, fullyWatched: Boolean) {
            Timber.tag(WEB_TAG).d("Applovin onAdEnded $percentViewed fullyWatched $fullyWatched")
            if (fullyWatched) {
                // Only a full watch earns 10; a partial watch leaves reward at 0, so
                // checkRewardConditions sends nothing.
                webDataHolder.reward = 10
            } else {
                webDataHolder.reward = 0
            }
            if (isApplovinRewardVerified)
                // This path and adHidden can both run for one view, but the second call finds
                // reward already zeroed by the base class and sends nothing.
                checkRewardConditions()
        }
    }

    private val displayListener = object : AppLovinAdDisplayListener {
        override fun adDisplayed(appLovinAd: AppLovinAd) {
            webDataHolder.onStarted()
        }

        override fun adHidden(appLovinAd: AppLovinAd) {
            Timber.tag(WEB_TAG).d("Applovin onAdClosed")
            webDataHolder.onClosed()
            if (isApplovinRewardVerified)
                checkRewardConditions()
            // Preloads the next ad on close; its adReceived re-enables the UI.
            requestApplovin()
        }
    }

    private val appLovinAdRewardListener = object  : AppLovinAdRewardListener {
        override fun userRewardVerified(ad: AppLovinAd, response: MutableMap<String, String>) {
            Timber.tag(WEB_TAG).d("AppLovin onRewardVerified")
            isApplovinRewardVerified = true
        }

        override fun userOverQuota(ad: AppLovinAd, response: MutableMap<String, String>) {
            Timber.tag(WEB_TAG).d("AppLovin userOverQuota")
            // The rejection callbacks below disable the UI and are tracked as successful
            // responses, with the reason carried in the message.
            changeUiAvailability.invoke(false)
            trackAdResponse(true, "userOverQuota: $response")
        }

        override fun userRewardRejected(ad: AppLovinAd, response: MutableMap<String, String>) {
            Timber.tag(WEB_TAG).d("AppLovin userRewardRejected")
            changeUiAvailability.invoke(false)
            trackAdResponse(true, "userRewardRejected: $response")
        }

        override fun validationRequestFailed(ad: AppLovinAd, errorCode: Int) {
            Timber.tag(WEB_TAG).d("AppLovin validationRequestFailed")
            changeUiAvailability.invoke(false)
            trackAdResponse(true, errorCode.toString())
        }

        override fun userDeclinedToViewAd(ad: AppLovinAd) {
            Timber.tag(WEB_TAG).d("AppLovin userDeclinedToViewAd")
            changeUiAvailability.invoke(false)
            trackAdResponse(true, "userDeclinedToViewAd")
        }
    }
}
