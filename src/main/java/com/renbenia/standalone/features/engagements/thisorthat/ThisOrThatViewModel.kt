/*
 * Turns the current engagement into screen events. onInitialize publishes both image URLs,
 * imageLoaded gathers the two load reports, and onVariantClick turns a tap into either a result
 * pair or a finish option. Every method reads currentEngagement from the base class. The fragment
 * reacts only through the LiveData fields it observes.
 */
package com.renbenia.standalone.features.engagements.thisorthat

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.renbenia.standalone.features.engagements.BaseEngagementViewModel

import kotlin.math.roundToInt

class ThisOrThatViewModel(application: Application) : BaseEngagementViewModel(application) {

    val showSecondImage: MutableLiveData<String> = MutableLiveData()
    val setImagesLoaded: MutableLiveData<Boolean> = MutableLiveData()
    val finishEngagement: MutableLiveData<String?> = MutableLiveData()
    val showResult: MutableLiveData<Pair<ThisOrThatResultView, ThisOrThatResultView>?> =
        MutableLiveData()

    /**
     * These flags stay set across calls, so setImagesLoaded emits true once both reports are in,
     * whatever their order, and emits again on any later report.
     */
    private var firstImageLoaded = false
    private var secondImageLoaded = false

    override fun onInitialize() {
        preloadImage.value = currentEngagement.firstImageURL
        showSecondImage.value = currentEngagement.secondImageURL
    }

    fun imageLoaded(isFirst: Boolean) {
        if (isFirst) {
            firstImageLoaded = true
        } else {
            secondImageLoaded = true
        }

        if (firstImageLoaded && secondImageLoaded) {
            setImagesLoaded.value = true
        }
    }

    fun onVariantClick(isFirst: Boolean) {
        // Converting to Double makes the divisions below floating point, so the shares are not cut
        // to whole numbers early.
        val totalAnswers =
            (currentEngagement.firstAnswerCount + currentEngagement.secondAnswerCount).toDouble()

        // Results are only shown once at least 20 answers have been collected
        if (currentEngagement.showResults && totalAnswers >= 20.0) {
            // Each share is 100 / (total / count), which equals count * 100 / total: with 15 and
            // 10 answers, the total of 25 gives 60 and 40. A zero count gives total / 0 = Infinity
            // and a share of 0. After rounding, the two shares can add up to 101. Each chosen flag
            // follows the tapped side.
            showResult.value = Pair(
                ThisOrThatResultView(
                    currentEngagement.text,
                    currentEngagement.firstImageURL,
                    (100 / (totalAnswers / currentEngagement.firstAnswerCount)).roundToInt(),
                    isFirst
                ),
                ThisOrThatResultView(
                    currentEngagement.text,
                    currentEngagement.secondImageURL,
                    (100 / (totalAnswers / currentEngagement.secondAnswerCount)).roundToInt(),
                    !isFirst
                )
            )
        } else {
            // With results turned off or fewer than 20 answers, the tap is reported directly as
            // "0" for the first image or "1" for the second.
            finishEngagement.value = if (isFirst) "0" else "1"
        }
    }
}
