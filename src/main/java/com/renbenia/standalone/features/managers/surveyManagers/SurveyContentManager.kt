/*
 * Sets up each survey network that the remote config switches on, using this user's id, and
 * forwards that network's availability to the enable callback. Networks that are switched off are
 * reported unavailable straight away. Set both callbacks before initContent, because the defaults
 * drop every report. onClick stamps the open time and shows the chosen network's wall. Every close
 * listener goes through onClosed, which passes that time and the type on. TapResearch and Pollfish
 * are set up again after each close, which refreshes their availability for the next visit.
 */
package com.renbenia.standalone.features.managers.surveyManagers

import androidx.appcompat.app.AppCompatActivity
import com.renbenia.standalone.features.managers.RemoteConfigManager
import com.renbenia.standalone.features.models.SurveyContentType
import com.inbrain.sdk.InBrain
import com.pollfish.Pollfish
import com.tapr.sdk.TRPlacement
import com.tapr.sdk.TapResearch
import com.theoremreach.TheoremReach
import timber.log.Timber

/**
 * Runs the survey networks of the feed: each one switched on in the remote config is set up for
 * the user and reports its availability; when a survey wall closes, its type and the time it was
 * opened go to the close callback.
 */
class SurveyContentManager(
    private val activity: AppCompatActivity,
    private val userId: String
) {
    companion object {
        const val LOG_TAG = "SurveyContent"
        const val INBRAIN_CLIENT_ID = "YOUR_INBRAIN_CLIENT_ID"
        const val INBRAIN_CLIENT_SECRET = "YOUR_INBRAIN_CLIENT_SECRET"
        const val TAP_RESEARCH_TOKEN = "YOUR_TAP_RESEARCH_TOKEN"
        const val TAP_RESEARCH_PLACEMENT = "YOUR_TAP_RESEARCH_PLACEMENT"
        const val POLLFISH_KEY = "YOUR_POLLFISH_KEY"
        const val THEOREM_REACH_KEY = "YOUR_THEOREM_REACH_KEY"
    }

    /**
     * Receives (available, type). Until setEnableSurveyContent replaces it, reports are lost.
     */
    private var enableSurveyContent: (Boolean, SurveyContentType) -> Unit = { _, _ -> }
    private var onClose: (SurveyContentType, Long) -> Unit = { _, _ -> }

    /**
     * Epoch milliseconds of the last onClick, shared by all four networks. onClosed passes
     * whatever value it holds when the close arrives.
     */
    private var openTime = 0L
    /**
     * Filled in by the TapResearch placement callback. While it is null, a TAP_RESEARCH click
     * still updates openTime but shows nothing.
     */
    private var tapResearchPlacement: TRPlacement? = null

    fun setEnableSurveyContent(callback: (Boolean, SurveyContentType) -> Unit) {
        enableSurveyContent = callback
    }

    fun setOnCloseCallback(callback: (SurveyContentType, Long) -> Unit) {
        onClose = callback
    }

    fun initContent() {
        // Each network is checked on its own, in this order, so one disabled network does not stop
        // the others from starting.
        if (RemoteConfigManager.isInbrainEnabled) initInbrain() else enableSurveyContent(false, SurveyContentType.INBRAIN)
        if (RemoteConfigManager.isTapResearchEnabled) initTapResearch() else enableSurveyContent(false, SurveyContentType.TAP_RESEARCH)
        if (RemoteConfigManager.isPollfishEnabled) initPollfish() else enableSurveyContent(false, SurveyContentType.POLLFISH)
        if (RemoteConfigManager.isTheoremReachEnabled) initTheoremReach() else enableSurveyContent(false, SurveyContentType.THEOREM_REACH)
    }

    fun onClick(type: SurveyContentType) {
        Timber.tag(LOG_TAG).d("onClick ${type.name}")
        // Stamped before the wall opens so the close callback can report when the user entered it.
        openTime = System.currentTimeMillis()
        when (type) {
            // InBrain, Pollfish and TheoremReach report closes through listeners set in their init
            // methods. TapResearch gets a new listener with every show.
            SurveyContentType.INBRAIN -> InBrain.getInstance().showSurveys(activity)
            SurveyContentType.TAP_RESEARCH -> tapResearchPlacement?.showSurveyWall(object : TRPlacement.SurveyListener {
                override fun onSurveyWallOpened() {}
                override fun onSurveyWallDismissed() {
                    onClosed(SurveyContentType.TAP_RESEARCH)
                    // Fetching a new placement after the close also re-reports TapResearch
                    // availability through the init callback.
                    initTapResearch()
                }
            })
            SurveyContentType.POLLFISH -> Pollfish.show()
            SurveyContentType.THEOREM_REACH -> TheoremReach.getInstance().showRewardCenter()
            else -> Unit
        }
    }

    /**
     * All closes pass through here, so each one is logged and carries the current openTime.
     */
    private fun onClosed(type: SurveyContentType) {
        Timber.tag(LOG_TAG).d("closed ${type.name}")
        onClose(type, openTime)
    }

    private fun initInbrain() {
        // The SDK is configured with the user first. The close callback is set next, and the
        // availability answer then enables or disables the INBRAIN entry.
        InBrain.getInstance().setInBrain(activity, INBRAIN_CLIENT_ID, INBRAIN_CLIENT_SECRET, true, userId)
        InBrain.getInstance().setCallback { onClosed(SurveyContentType.INBRAIN) }
        InBrain.getInstance().areSurveysAvailable(activity) { enableSurveyContent(it, SurveyContentType.INBRAIN) }
    }

    private fun initTapResearch() {
        // Configured before getInstance is used to set the user id and request the placement.
        TapResearch.configure(TAP_RESEARCH_TOKEN, activity)
        TapResearch.getInstance().setUniqueUserIdentifier(userId)
        TapResearch.getInstance().initPlacement(TAP_RESEARCH_PLACEMENT) {
            // The placement is stored before availability is reported, so a click made after a
            // true report can show the wall.
            tapResearchPlacement = it
            enableSurveyContent(it.isSurveyWallAvailable, SurveyContentType.TAP_RESEARCH)
        }
    }

    private fun initPollfish() {
        Pollfish.initWith(activity, POLLFISH_KEY, userId, object : Pollfish.Listener {
            // Only a received survey enables the entry. The close handler below can turn it off
            // again.
            override fun onPollfishSurveyReceived() = enableSurveyContent(true, SurveyContentType.POLLFISH)
            override fun onPollfishOpened() {}
            override fun onPollfishClosed() {
                onClosed(SurveyContentType.POLLFISH)
                // A shown survey is used up; the next one is requested.
                enableSurveyContent(Pollfish.isPollfishPresent(), SurveyContentType.POLLFISH)
                initPollfish()
            }
        })
    }

    private fun initTheoremReach() {
        // Both listeners are registered before the init call below.
        TheoremReach.getInstance().setTheoremReachSurveyAvailableListener { enableSurveyContent(it, SurveyContentType.THEOREM_REACH) }
        TheoremReach.getInstance().setTheoremReachSurveyListener(object : TheoremReach.SurveyListener {
            override fun onRewardCenterOpened() {}
            override fun onRewardCenterClosed() = onClosed(SurveyContentType.THEOREM_REACH)
        })
        TheoremReach.initWithApiKeyAndUserIdAndActivityContext(THEOREM_REACH_KEY, userId, activity)
    }
}
