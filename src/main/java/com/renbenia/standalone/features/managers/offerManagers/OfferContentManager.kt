// TODO(issue 8)
package com.renbenia.standalone.features.managers.offerManagers

import android.app.Activity
import com.renbenia.standalone.features.models.SurveyContentType

/**
 * Runs the offer walls for the feed: reports which are available and, when one closes, its
 * type and how long it was open.
 */
class OfferContentManager(private val activity: Activity, private val userId: String) {

    private var enableOfferContent: (Boolean, SurveyContentType) -> Unit = { _, _ -> }
    private var onClose: (SurveyContentType, Long) -> Unit = { _, _ -> }

    fun setEnableOfferContent(callback: (Boolean, SurveyContentType) -> Unit) {
        enableOfferContent = callback
    }

    fun setOnCloseCallback(callback: (SurveyContentType, Long) -> Unit) {
        onClose = callback
    }

    /** No offer-wall SDK is set up yet, so none is reported available. */
    fun initContent() {
    }

    fun onClick(type: SurveyContentType) {
    }
}
