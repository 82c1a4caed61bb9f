/*
 * Loads and shows a Facebook Audience Network rewarded video and retries failed loads on a growing
 * delay. initContent checks the remote flag and that the SDK test mode agrees with the build,
 * logging any mismatch to Crashlytics, then creates the ad and attaches adListener. The listener
 * feeds load results, impression, completion and close into the inherited tracking methods and
 * webDataHolder. onClick and onRepeat share repeatCounter, repeatDelay and one Handler to show or
 * reload the ad, and clear cancels pending reloads and releases the ad.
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
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class FacebookManager(
    activity: AppCompatActivity?,
    val userId: String
) : BaseWebManager(activity) {

    companion object {
        const val LOG_TAG = "Facebook_Rewarded"
        var placementID = "FACEBOOK_REWARDED_PLACEMENT_ID"
    }

    private var rewardedVideoAd: RewardedVideoAd? = null

    private var repeatCounter = 0
    private val adListener = object : RewardedVideoAdListener {
        override fun onError(ad: Ad?, error: AdError?) {
            Timber.tag(LOG_TAG).d("${getType().name} onError ${error?.errorMessage}")
            trackFailedResponse(error?.errorMessage)
            onRepeat(false)
        }

        override fun onAdLoaded(ad: Ad?) {
            Timber.tag(LOG_TAG).d("${getType().name} onAdLoaded")
            changeUiAvailability.invoke(true)
            trackAdResponse(true)
        }

        override fun onAdClicked(ad: Ad?) {

        }

        override fun onLoggingImpression(ad: Ad?) {
            Timber.tag(LOG_TAG).d("${getType().name} onLoggingImpression")
            // Playback is marked as started when the impression is logged.
            webDataHolder.onStarted()
        }

        override fun onRewardedVideoClosed() {
            Timber.tag(LOG_TAG).d("${getType().name} onRewardedVideoClosed")
            webDataHolder.onClosed()
            // checkRewardConditions already ran on completion and runs again here, after onClosed
            // has updated the holder. A 60-second reload schedule then begins.
            checkRewardConditions()
            repeatCounter = 0
            repeatDelay = 60000
            onRepeat()
        }

        override fun onRewardedVideoCompleted() {
            Timber.tag(LOG_TAG).d("${getType().name} onRewardedVideoCompleted")
            // The reward becomes 1 only when the video completes, so closing early leaves it
            // unset.
            webDataHolder.reward = 1
            checkRewardConditions()
        }
    }
    private var repeatDelay = 60000L
    private var handler = Handler()

    override fun getType(): WebContentType = WebContentType.FACEBOOK

    override fun initContent() {
        Timber.tag(LOG_TAG).d("${getType().name} init id: $placementID")
        if (checkAdsFlag(RemoteConfigManager.isFacebookRewardedEnabled).not())
            return
        // Only load when the SDK's test mode matches the build's test-ads flag
        if (BuildConfig.TEST_ADS != AdSettings.isTestMode(activity)) {
            FirebaseCrashlytics.getInstance().log("Facebook Test Mode: ${AdSettings.isTestMode(activity)} BuildConfig.test_ads: ${BuildConfig.TEST_ADS}")
            return
        }
        Timber.tag(LOG_TAG).d("${getType().name} flag enabled")
        trackAdRequest()
        rewardedVideoAd = RewardedVideoAd(activity, placementID)
        rewardedVideoAd!!.setAdListener(adListener)
        rewardedVideoAd!!.loadAd()
    }

    override fun onClick() {
        changeUiAvailability(false)
        val ad = rewardedVideoAd
        if (ad == null)
            return initContent()
        if (ad.isAdLoaded && !rewardedVideoAd!!.isAdInvalidated)
            rewardedVideoAd!!.show()
        else {
            if (rewardedVideoAd!!.isAdInvalidated)
                trackAdResponse(true, "ad is invalidated")
            handler.removeCallbacksAndMessages(null)
            // The schedule is reset only once it is exhausted. Mid-schedule, for example with the
            // counter at 2 and the delay at 180000, the cancelled reload is reposted after the
            // same 180 seconds.
            if (repeatCounter > 5) {
                repeatCounter = 0
                repeatDelay = 60000
            }
            onRepeat()
        }
    }

    private fun onRepeat(trackAd: Boolean = true) {
        // Stops once six runs have pushed the counter past 5. Each run adds 60 seconds, so the
        // delays are 60, 120 and so on up to 360 seconds.
        if (repeatCounter > 5) return
        val r = object : Runnable {
            override fun run() {
                // The counter and delay advance before loadAd, so an error from the sixth load
                // finds the counter at 6 and ends the retries.
                repeatCounter++
                repeatDelay += 60000
                if (activity != null) {
                    if (trackAd)
                        trackAdRequest()
                    rewardedVideoAd?.loadAd()
                }
            }
        }
        handler.postDelayed(r, repeatDelay)
    }

    override fun clear() {
        super.clear()
        // Pending reloads are cancelled before the ad is destroyed, and nulling it makes the next
        // onClick run initContent.
        handler.removeCallbacksAndMessages(null)
        rewardedVideoAd?.destroy()
        rewardedVideoAd = null
    }
}
