/*
 * Runs one campaign's engagements in order and drives the screen through LiveData. initialize
 * finds the feed item in the shared PreloadedData list, counts engagements already recorded as
 * finished, publishes the fragment list and shows the next one. Each completion adds a record to
 * PreloadedData.finishedEngagements and moves the counter forward. Puzzle and QA engagements pass
 * through a reaction step first, and a QA engagement takes two fragments. Once the counter reaches
 * the engagement count, the results go to the completion interactor. On success the campaign is
 * marked complete, its records are removed and AppConfig flags are set.
 */
package com.renbenia.standalone.features.engagements

import android.app.Application
import android.os.Build
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.core.platform.BaseAndroidViewModel
import com.renbenia.standalone.features.AppConfig
import com.renbenia.standalone.features.PreloadedData
import com.renbenia.standalone.features.entities.EngagementEntity
import com.renbenia.standalone.features.entities.FeedCompletionBody
import com.renbenia.standalone.features.entities.FeedItemEntity
import com.renbenia.standalone.features.net.CampaignCompletionInteractor
import com.renbenia.standalone.utils.AmplitudeApi

class EngagementViewModel(application: Application,
                          private val campaignCompletionInteractor: CampaignCompletionInteractor
) : BaseAndroidViewModel(application) {

    var feedItem: FeedItemEntity? = null
    var currentEngagement: EngagementEntity? = null
    /**
     * Position of the current engagement. It starts at the number of engagements already recorded,
     * so resuming a campaign skips past them.
     */
    private var finishedCounter: Int = 0

    val setEngagementsCountText = MutableLiveData<String>()
    val setEngagementsProgress = MutableLiveData<Int>()
    val showLoading = MutableLiveData<Boolean>()
    val showEngagement = MutableLiveData<Int>()
    val prepareFragments = MutableLiveData<List<EngagementEntity>>()
    val finishActivity = MutableLiveData<Boolean>()
    val presentReaction = MutableLiveData<Boolean>()
    val hideReaction = MutableLiveData<Boolean>()
    val setRatableBackground = MutableLiveData<Boolean>()
    val finishOm = MutableLiveData<Boolean>()
    val startEnjoyabilityActivity = MutableLiveData<String>()

    /**
     * Both load flags call hideLoading, so the loader hides once both are true, whichever arrives
     * last.
     */
    var backgroundLoaded: Boolean = false
        set(value) {
            field = value
            hideLoading()
        }

    var imageLoaded: Boolean = false
        set(value) {
            field = value
            hideLoading()
        }

    /**
     * Start timestamp and accumulated milliseconds for the current engagement.
     */
    var timeHolder: Long = 0
    var timeSpent: Long = 0

    /**
     * False only during a QA engagement's second part, so showEngagement leaves the timer running
     * and the recorded time covers both parts.
     */
    private var qaFirstPart: Boolean = true
    /**
     * Number of QA second parts shown so far, added to the fragment index.
     */
    private var qaPlusPosition = 0
    /**
     * Holds the chosen QA answer until onQaCompleted records it.
     */
    private var qaAnswerID = String.empty()

    fun initialize(feedID: String?) {
        // A null id returns without showing anything or closing the screen.
        if(feedID == null) return
        feedItem = PreloadedData.feedItemList.find{ it.id == feedID }
        if(feedItem == null) finishActivity.value = true
        else {
            if (feedItem!!.campaignComplete) {
                startEnjoyabilityActivity.value = feedID
            } else {

                for (eng in feedItem!!.engagements) {
                    if (PreloadedData.finishedEngagements
                            .find { it.engagementId == eng.id } != null
                    )
                        finishedCounter++
                }

                prepareFragments.value = feedItem!!.engagements
                showEngagement(true)
            }
        }
    }

    /**
     * The first call skips finishOm.
     */
    private fun showEngagement(first: Boolean = false) {
        if(feedItem == null) {
            finishActivity.value = true
        } else {
            if(!first)
                finishOm.value = true
            if (finishedCounter >= feedItem!!.engagements.size) {
                sendResults()
            } else {
                setEngagementsCountText.value = "${finishedCounter + 1}/${feedItem!!.engagements.size}"
                // Example: counter 1 of 3 engagements gives "2/3" and 2*100/3 = 66, by integer
                // division.
                setEngagementsProgress.value = (finishedCounter + 1) * 100 / feedItem!!.engagements.size
                currentEngagement = feedItem!!.engagements[finishedCounter]
                // the second part of a QA engagement is shown as an extra fragment
                showEngagement.value = finishedCounter + qaPlusPosition
                hideReaction.value = true
                // A ratable engagement does not restart the timer here.
                if (currentEngagement?.kind == EngagementType.RATABLE.tag) {
                    setRatableBackground.value = true
                } else if (currentEngagement?.kind != EngagementType.QA.tag || qaFirstPart) {
                    timeSpent = 0
                    onStart()
                }
            }
        }
    }

    private fun sendResults() {
        if (feedItem == null)
            finishActivity.value = true
        else {
            // With nothing unanswered, nothing is sent and the screen just closes.
            if (feedItem!!.unansweredEng != 0) {
                val results = PreloadedData.finishedEngagements.filter { it.campaignId == feedItem!!.id }
                var totalTime = 0
                // Sums the per-engagement seconds stored in each record.
                for (r in results) totalTime += r.timeSpent
                // A failure closes the screen. A success passes the daily-max flag on.
                campaignCompletionInteractor(FeedCompletionBody(totalTime, results)) { it.either(::onSendFail, ::onSendSuccess) }

            } else
                finishActivity.value = true
        }
    }

    private fun onSendFail(failure: Failure) {
        finishActivity.value = true
    }

    private fun onSendSuccess(overMax: Boolean) {
        if (feedItem == null) finishActivity.value = true
        else {
            AppConfig.isDailyMaxExceed = overMax

            // A CTA item uses its link, or "" when the link is null. Any other item builds a
            // conclusion link.
            val link = if (feedItem!!.useCTA) feedItem!!.ctaLink ?: "" else CtaUtils.getConclusionLink(feedItem!!)
            AmplitudeApi.eventCompletedCampaign(
                getApplication(),
                feedItem!!.name,
                feedItem!!.totalValue,
                link
            )

            // Clears the shared item in place, so a later initialize with this id goes straight to
            // the enjoyability screen.
            feedItem!!.unansweredEng = 0
            feedItem!!.engagements = emptyList()
            feedItem!!.campaignComplete = true
            // removeIf needs API 24. Walking backwards keeps unvisited indices valid as items are
            // removed.
            if (Build.VERSION.SDK_INT < 24) {
                val count = PreloadedData.finishedEngagements.size
                for (i in count - 1 downTo 0) {
                    if (PreloadedData.finishedEngagements[i].campaignId == feedItem!!.id) {
                        PreloadedData.finishedEngagements.removeAt(i)
                    }
                }
            } else
                PreloadedData.finishedEngagements.removeIf { it.campaignId == feedItem!!.id }
            AppConfig.needUserUpdate = true
            AppConfig.showBalanceQuick = true
            AppConfig.needDabblEarningsUpdate = true

            startEnjoyabilityActivity.value = feedItem!!.id
        }
    }

    private fun hideLoading() {
        if (backgroundLoaded && imageLoaded)
            showLoading.value = false
    }

    fun onQaCompleted() {
        qaFirstPart = true
        onEngagementCompleted(qaAnswerID)
    }

    fun onEngagementCompleted(answer: String) {
        if (feedItem == null || currentEngagement == null) {
            finishActivity.value = true
            return
        } else {
            saveTime()
            PreloadedData.finishedEngagements.add(
                FinishedEngagementEntity(
                    currentEngagement!!.id,
                    feedItem!!.id,
                    answer,
                    (timeSpent / 1000).toInt()
                )
            )
            // A puzzle waits for onReactionEnd before advancing.
            if (currentEngagement?.kind == EngagementType.PUZZLE.tag)
                presentReaction.value = true
            else
                nextEngagement()
        }
    }

    private fun nextEngagement() {
        finishedCounter++
        showEngagement()
    }

    fun onQaOptionSelected(pair: Pair<Boolean, String>) {
        val (isCorrect, answerId) = pair
        qaAnswerID = answerId
        // Posts the correctness result 500 ms later on the calling thread's looper.
        Handler().postDelayed({
            presentReaction.value = isCorrect
        }, 500)
    }

    fun onReactionEnd() {
        Handler().postDelayed({
            // The counter stays the same, so the same engagement continues into its second
            // fragment. For example, counter 2 with qaPlusPosition 0 now shows fragment 3.
            // onQaCompleted later records the answer and advances.
            if (currentEngagement?.kind == EngagementType.QA.tag) {
                qaFirstPart = false
                qaPlusPosition++
                showEngagement()
            } else {
                nextEngagement()
            }
        }, 500)
    }

    fun onStart() {
        timeHolder = System.currentTimeMillis()
    }

    fun saveTime() {
        // Adds the time since the last onStart, so a split engagement accumulates across its
        // parts.
        timeSpent += System.currentTimeMillis() - timeHolder
    }

}
