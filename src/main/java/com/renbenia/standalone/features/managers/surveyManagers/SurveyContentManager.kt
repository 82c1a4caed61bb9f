// TODO(issue 8)
package com.renbenia.standalone.features.managers.surveyManagers

import android.app.Activity
import com.renbenia.standalone.features.models.SurveyContentType

/**
 * Runs the survey networks for the feed: reports which are available and, when one closes, its
 * type and how long it was open.
 */
class SurveyContentManager(private val activity: Activity, private val userId: String) {

    private var enableSurveyContent: (Boolean, SurveyContentType) -> Unit = { _, _ -> }
    private var onClose: (SurveyContentType, Long) -> Unit = { _, _ -> }

    fun setEnableSurveyContent(callback: (Boolean, SurveyContentType) -> Unit) {
        enableSurveyContent = callback
    }

    fun setOnCloseCallback(callback: (SurveyContentType, Long) -> Unit) {
        onClose = callback
    }

    /** No survey network SDK is set up yet, so none is reported available. */
    fun initContent() {
    }

    fun onClick(type: SurveyContentType) {
    }
}
