/*
 * Starts each offer wall that the remote config switches on for this user, and reports through the
 * enable callback whether its content can be shown. Walls that are switched off, and a Tapjoy
 * request that fails, report false. Set both callbacks before initContent, because initContent and
 * the SDK listeners call them and the defaults drop every report. onClick records the open time
 * and shows the wall if it is ready, and the wall's close listener then passes that time and the
 * wall's type to the close callback.
 */
package com.renbenia.standalone.features.managers.offerManagers

import androidx.appcompat.app.AppCompatActivity
import com.renbenia.standalone.features.managers.RemoteConfigManager
import com.renbenia.standalone.features.models.SurveyContentType
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.sdk.OfferwallListener
import com.tapjoy.TJActionRequest
import com.tapjoy.TJError
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import com.tapjoy.Tapjoy
import timber.log.Timber

/**
 * Runs the offer walls of the feed (Tapjoy and ironSource): each one switched on in the remote
 * config reports its availability; when a wall closes, its type and the time it was opened go to
 * the close callback.
 */
class OfferContentManager(
    private val activity: AppCompatActivity,
    private val userId: String
) {
    companion object {
        const val LOG_TAG = "OfferContent"
        const val TAPJOY_OFFERWALL = "Offerwall"
        const val IRONSOURCE_KEY = "YOUR_IRONSOURCE_APP_KEY"
    }

    /**
     * Receives (available, type). Until setEnableOfferContent replaces it, every report is
     * dropped.
     */
    private var enableOfferContent: (Boolean, SurveyContentType) -> Unit = { _, _ -> }
    private var onClose: (SurveyContentType, Long) -> Unit = { _, _ -> }

    /**
     * Epoch milliseconds of the last onClick, shared by both walls. Each close passes the value it
     * holds at that moment.
     */
    private var openTime = 0L
    /**
     * Stays null unless Tapjoy is enabled and connected when initContent runs. While it is null, a
     * Tapjoy click shows nothing.
     */
    private var tapjoyPlacement: TJPlacement? = null

    fun setEnableOfferContent(callback: (Boolean, SurveyContentType) -> Unit) {
        enableOfferContent = callback
    }

    fun setOnCloseCallback(callback: (SurveyContentType, Long) -> Unit) {
        onClose = callback
    }

    fun initContent() {
        // Tapjoy needs both the remote flag and an existing SDK connection. If either is missing,
        // the wall is reported unavailable at once and no request is made.
        if (RemoteConfigManager.isTapJoyOfferwallEnabled && Tapjoy.isConnected()) {
            Tapjoy.setUserID(userId)
            // The placement is kept so onClick can show it. Its availability arrives later through
            // tapjoyListener.
            tapjoyPlacement = TJPlacement(activity, TAPJOY_OFFERWALL, tapjoyListener).apply { requestContent() }
        } else enableOfferContent(false, SurveyContentType.TAPJOY_OFFERWALL)
        if (RemoteConfigManager.isIronSourceOfferwallEnabled) {
            // The user id and listener are set before init, and availability then arrives through
            // onOfferwallAvailable.
            IronSource.setUserId(userId)
            IronSource.setOfferwallListener(ironSourceListener)
            IronSource.init(activity, IRONSOURCE_KEY)
        } else enableOfferContent(false, SurveyContentType.IRONSOURCE_OFFERWALL)
    }

    fun onClick(type: SurveyContentType) {
        Timber.tag(LOG_TAG).d("onClick ${type.name}")
        // Stamped even when the wall turns out not to be ready. For example, a click at 1000 ms
        // followed by a close gives onClose(type, 1000).
        openTime = System.currentTimeMillis()
        // Survey types and NONE fall to the else branch and do nothing here.
        when (type) {
            // The wall is shown only when the placement exists and reports ready content.
            // Otherwise the click does nothing.
            SurveyContentType.TAPJOY_OFFERWALL -> tapjoyPlacement?.takeIf { it.isContentReady() }?.showContent()
            SurveyContentType.IRONSOURCE_OFFERWALL -> if (IronSource.isOfferwallAvailable()) IronSource.showOfferwall()
            else -> Unit
        }
    }

    private val tapjoyListener = object : TJPlacementListener {
        override fun onRequestSuccess(placement: TJPlacement) {}
        override fun onRequestFailure(placement: TJPlacement, error: TJError) {
            Timber.tag(LOG_TAG).d("Tapjoy offerwall failure ${error.message}")
            enableOfferContent(false, SurveyContentType.TAPJOY_OFFERWALL)
        }
        // Ready content turns on the Tapjoy entry in the feed.
        override fun onContentReady(placement: TJPlacement) = enableOfferContent(true, SurveyContentType.TAPJOY_OFFERWALL)
        override fun onContentShow(placement: TJPlacement) {}
        override fun onContentDismiss(placement: TJPlacement) {
            onClose(SurveyContentType.TAPJOY_OFFERWALL, openTime)
            // The wall is requested again for the next click.
            placement.requestContent()
        }
        override fun onPurchaseRequest(placement: TJPlacement, request: TJActionRequest, productId: String) {}
        override fun onRewardRequest(placement: TJPlacement, request: TJActionRequest, itemId: String, quantity: Int) {}
        override fun onClick(placement: TJPlacement) {}
    }

    private val ironSourceListener = object : OfferwallListener {
        // The flag is passed on unchanged, so this one listener can both enable and disable the
        // ironSource entry.
        override fun onOfferwallAvailable(available: Boolean) = enableOfferContent(available, SurveyContentType.IRONSOURCE_OFFERWALL)
        override fun onOfferwallOpened() {}
        override fun onOfferwallClosed() = onClose(SurveyContentType.IRONSOURCE_OFFERWALL, openTime)
    }
}
