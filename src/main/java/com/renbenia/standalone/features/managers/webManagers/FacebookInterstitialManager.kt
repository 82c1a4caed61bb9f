/*
 * Loads and shows a Facebook Audience Network interstitial and reloads it on a growing delay.
 * initContent checks the remote flag and that the SDK test mode agrees with the build, then
 * creates the ad and attaches interstitialListener. The listener's callbacks report load results,
 * display, dismissal and the reward to the inherited tracking methods and webDataHolder. onClick
 * and onRepeat share repeatCounter, repeatDelay and one Handler to show the ad or schedule
 * reloads, and clear cancels pending reloads and releases the ad.
 */
package com.renbenia.standalone.features.managers.webManagers

import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.renbenia.standalone.BuildConfig
import com.renbenia.standalone.features.managers.RemoteConfigManager
import com.renbenia.standalone.features.models.WebContentType
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import timber.log.Timber

class FacebookInterstitialManager(
    activity: AppCompatActivity?,
    val userId: String
) : BaseWebManager(activity) {

    companion object {
        const val LOG_TAG = "FacebookInterstitial"
        /**
         * It is a companion var, so one value is shared by every instance and can be replaced
         * before initContent reads it.
         */
        var placementID = "FACEBOOK_INTERSTITIAL_PLACEMENT_ID"
    }

    private var interstitialAd: InterstitialAd? = null

    /**
     * Counts reload runs in the current schedule. onRepeat stops posting once it exceeds 5, and a
     * dismissal or a click sets it back to 0.
     */
    private var repeatCounter = 0
    private val interstitialListener = object : InterstitialAdListener {
        override fun onInterstitialDisplayed(ad: Ad?) {
            // Interstitial ad displayed callback
            Timber.tag(LOG_TAG).d("${getType().name} onInterstitialDisplayed")
            webDataHolder.onStarted()
        }

        override fun onInterstitialDismissed(ad: Ad?) {
            // Interstitial dismissed callback
            Timber.tag(LOG_TAG).d("${getType().name} onInterstitialDismissed")
            webDataHolder.onClosed()
            // The reward is set after onClosed and before checkRewardConditions, so any dismissed
            // display counts as rewarded. A fresh 60-second reload schedule then prepares the next
            // ad.
            webDataHolder.reward = 1
            checkRewardConditions()
            repeatCounter = 0
            repeatDelay = 60000
            onRepeat()
        }

        override fun onError(ad: Ad?, adError: AdError?) {
            // Ad error callback
            Timber.tag(LOG_TAG).d("${getType().name} onError ${adError?.errorMessage}")
            trackFailedResponse(adError?.errorMessage)
            // With trackAd false, the retried load calls loadAd without trackAdRequest.
            onRepeat(false)
        }

        override fun onAdLoaded(ad: Ad?) {
            // Interstitial ad is loaded and ready to be displayed
            Timber.tag(LOG_TAG).d("${getType().name} onAdLoaded")
            changeUiAvailability.invoke(true)
            trackAdResponse(true)
        }

        override fun onAdClicked(ad: Ad?) {
            // Ad clicked callback
        }

        override fun onLoggingImpression(ad: Ad?) {
            // Ad impression logged callback
        }
    }
    private var repeatDelay = 60000L
    private var handler = Handler()

    override fun getType(): WebContentType = WebContentType.FACEBOOK_INTERSTITIAL

    override fun initContent() {
        Timber.tag(LOG_TAG).d("${getType().name} init id: $placementID")
        if (checkAdsFlag(RemoteConfigManager.isFacebookInterstitialEnabled).not())
            return
        // Only load when the SDK's test mode matches the build's test-ads flag
        if (BuildConfig.TEST_ADS != AdSettings.isTestMode(activity))
            return
        webDataHolder.retryDelayMillis = 60000L
        Timber.tag(LOG_TAG).d("${getType().name} flag enabled")
        trackAdRequest()
        interstitialAd = InterstitialAd(activity, placementID)
        interstitialAd!!.setAdListener(interstitialListener)
        interstitialAd!!.loadAd()
    }

    override fun onClick() {
        changeUiAvailability(false)
        val ad = interstitialAd
        if (ad == null)
            // With no ad object, either never created or nulled by clear, a click runs the full
            // initialisation instead of showing.
            return initContent()
        if (ad.isAdLoaded && !interstitialAd!!.isAdInvalidated)
            interstitialAd!!.show()
        else {
            if (interstitialAd!!.isAdInvalidated)
                trackAdResponse(true, "ad is invalidated")
            // Dropping any pending reload keeps a single schedule running, which then restarts
            // from the first 60-second step.
            handler.removeCallbacksAndMessages(null)
            repeatCounter = 0
            repeatDelay = 60000
            onRepeat()
        }
    }

    /**
     * Each run adds 60 seconds to the next delay, so reloads come after 60, 120, 180, 240, 300 and
     * 360 seconds. After six runs the counter exceeds 5, and nothing more is scheduled until a
     * dismissal or a click resets it.
     */
    private fun onRepeat(trackAd: Boolean = true) {
        if (repeatCounter > 5) return
        val r = object : Runnable {
            override fun run() {
                repeatCounter++
                repeatDelay += 60000
                // The counter and delay advance before the load, so an error from the sixth load
                // finds the counter at 6 and stops.
                if (activity != null) {
                    if (trackAd)
                        trackAdRequest()
                    interstitialAd?.loadAd()
                }
            }
        }
        // Handler() posts to the looper of the thread that built this manager.
        handler.postDelayed(r, repeatDelay)
    }

    override fun clear() {
        super.clear()
        // Pending reloads are cancelled so none fires on a destroyed ad, and nulling the ad makes
        // the next onClick call initContent.
        handler.removeCallbacksAndMessages(null)
        interstitialAd?.destroy()
        interstitialAd = null
    }
}
