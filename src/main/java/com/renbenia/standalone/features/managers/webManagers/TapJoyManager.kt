/*
 * Runs a Tapjoy rewarded-video placement behind the BaseWebManager interface. initContent passes
 * two gates, the remote flag and the SDK connection. It then sets the user ID, builds the
 * placement with both listeners and preloads it. The placement listener drives
 * changeUiAvailability: true on onContentReady and false on request failure. onClick either shows
 * ready content or requests it again. Every dismissal triggers a new request, so the next click
 * normally finds content. The reward reaches webDataHolder through onVideoComplete or
 * onRewardRequest, and checkRewardConditions runs after each of those and again on dismiss.
 */
package com.renbenia.standalone.features.managers.webManagers

import androidx.appcompat.app.AppCompatActivity
import com.renbenia.standalone.BuildConfig
import com.renbenia.standalone.features.managers.RemoteConfigManager
import com.renbenia.standalone.features.models.WebContentType
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tapjoy.TJActionRequest
import com.tapjoy.TJError
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import com.tapjoy.TJPlacementVideoListener
import com.tapjoy.Tapjoy
import timber.log.Timber

class TapJoyManager(
    activity: AppCompatActivity?,
    val userID: String,
) : BaseWebManager(activity) {

    companion object {
        const val REWARDED_VIDEO = "DefaultRewardedVideo"
        const val LOG_TAG = "WebContent"
        /**
         * Chosen once from BuildConfig.TEST_ADS; within this class it is only written to the log.
         */
        var KEY =
            if (!BuildConfig.TEST_ADS) "YOUR_TAPJOY_SDK_KEY" else "YOUR_TAPJOY_TEST_SDK_KEY"
    }

    override fun getType() = WebContentType.TAPJOY

    /**
     * Stays null until initContent passes both of its gates; onClick treats null as "not
     * initialised" and calls initContent again.
     */
    var placement: TJPlacement? = null

    private val videoListener: TJPlacementVideoListener = object : TJPlacementVideoListener {
        override fun onVideoStart(placement: TJPlacement?) {

        }

        override fun onVideoComplete(placement: TJPlacement?) {
            Timber.tag(LOG_TAG).d("TapJoy onVideoComplete")
            // One of two paths that set the reward to 1; onRewardRequest below is the other.
            // Either one is enough before checkRewardConditions runs.
            this@TapJoyManager.webDataHolder.reward = 1
            checkRewardConditions()
        }

        override fun onVideoError(placement: TJPlacement?, message: String?) {
            trackFailedResponse("onVideoError: $message")
            // A video error records a failed response and also an ad response flagged true, each
            // carrying the SDK message.
            trackAdResponse(true, "onVideoError: $message")
        }
    }
    private val placementListener: TJPlacementListener = object : TJPlacementListener {
        override fun onRequestSuccess(placement: TJPlacement) {
            Timber.tag(LOG_TAG).d("TapJoy onRequestSuccess")
        }

        override fun onRequestFailure(placement: TJPlacement, error: TJError) {
            Timber.tag(LOG_TAG).d("TapJoy onRequestFailure " + error.message + "}")
            this@TapJoyManager.changeUiAvailability.invoke(false)
            trackFailedResponse(error.message)
        }

        override fun onContentReady(placement: TJPlacement) {
            Timber.tag(LOG_TAG).d("TapJoy onContentReady")
            this@TapJoyManager.changeUiAvailability.invoke(true)
            trackAdResponse(true)
        }

        override fun onContentShow(placement: TJPlacement) {
            Timber.tag(LOG_TAG).d("TapJoy onContentShow")
            // Puts retryDelayMillis back to 5000 ms whenever content actually shows, so a later
            // retry does not start from a delay left by increaseDelay.
            this@TapJoyManager.webDataHolder.retryDelayMillis = 5000
            this@TapJoyManager.webDataHolder.onStarted()
        }

        override fun onContentDismiss(placement: TJPlacement) {
            Timber.tag(LOG_TAG).d("TapJoy onContentDismiss")
            // onClosed runs before checkRewardConditions, so the check sees the closed state. A
            // reward granted during playback can therefore be checked again here.
            this@TapJoyManager.webDataHolder.onClosed()
            checkRewardConditions()
            trackAdRequest()
            // Preloads the next video right after dismissal. The null check covers a placement
            // that was never created.
            if (this@TapJoyManager.placement != null) {
                this@TapJoyManager.placement!!.requestContent()
            }
        }

        override fun onPurchaseRequest(
            placement: TJPlacement,
            request: TJActionRequest,
            productId: String,
        ) {
            Timber.tag(LOG_TAG).d("TapJoy onPurchaseRequest $productId")
        }

        override fun onRewardRequest(
            placement: TJPlacement,
            request: TJActionRequest,
            itemId: String,
            quantity: Int,
        ) {
            Timber.tag(LOG_TAG).d("TapJoy onRewardRequest $itemId $quantity")
            this@TapJoyManager.webDataHolder.reward = 1
            checkRewardConditions()
        }

        override fun onClick(placement: TJPlacement) {}
    }

    /**
     * Both gates return early and leave placement null, so a later onClick retries the whole
     * initialisation.
     */
    override fun initContent() {
        Timber.tag(LOG_TAG).d("TapJoy init key: $KEY placement $REWARDED_VIDEO")
        if (!checkAdsFlag(RemoteConfigManager.isTapJoyEnabled))
            return
        trackAdRequest()
        Timber.tag(LOG_TAG).d("TapJoy init. SDK enabled: ${Tapjoy.isConnected()}")
        if (!Tapjoy.isConnected()) {
            trackAdResponse(false, "Tapjoy is not connected")
            return
        }
        // The user ID is set before the placement exists, so the content request below already
        // carries it.
        Tapjoy.setUserID(userID)
        /**
         * Preload a placement by instantiating a TJPlacement,
         * setting the desired placement listener,
         * and requesting content using requestContent().
         */
        placement =
            TJPlacement(activity, REWARDED_VIDEO, placementListener)
        // The video listener is attached before requestContent, so reward callbacks for this load
        // reach videoListener.
        placement?.setVideoListener(videoListener)
        placement?.requestContent()
    }

    /**
     * If placement content is ready, use showContent() to display the content.
     */
    override fun onClick() {
        if (placement == null) {
            FirebaseCrashlytics.getInstance().log("Placement is null")
            changeUiAvailability.invoke(false)
            // The new placement is not shown by this click; the UI stays disabled until
            // onContentReady enables it.
            initContent()
            return
        }
        // Showing needs both flags. Content that is available but not yet ready skips the response
        // tracking below and only triggers a fresh request.
        if (placement!!.isContentReady() && placement!!.isContentAvailable()) {
            placement!!.showContent()
        } else {
            if (!placement!!.isContentAvailable())
                trackAdResponse(true, "content is not available")
            changeUiAvailability.invoke(false)
            trackAdRequest()
            placement!!.requestContent()
        }
    }

    /**
     * Forwards the host activity's start and stop to the Tapjoy SDK; both use the activity passed
     * to the constructor.
     */
    override fun onStart() {
        Tapjoy.onActivityStart(activity)
    }

    override fun onStop() {
        Tapjoy.onActivityStop(activity)
    }
}
