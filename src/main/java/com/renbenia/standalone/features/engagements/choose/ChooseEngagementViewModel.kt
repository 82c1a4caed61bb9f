/*
 * Backs the choose screen by pushing one engagement's title and options to the view through
 * LiveData, then turning an option click into one of two flows. For engagements of the CHOOSE
 * kind, a click either publishes per-option percentages or finishes right away with the clicked
 * option's id. After the results are shown, onDoneClick finishes with the remembered position. For
 * any other kind, only the first click counts: it publishes whether the option matches
 * correctAnswerId and hands the pair on for the QA step.
 */
package com.renbenia.standalone.features.engagements.choose

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.renbenia.standalone.features.engagements.BaseEngagementViewModel
import com.renbenia.standalone.features.engagements.EngagementType
import com.renbenia.standalone.features.engagements.ResultView
import com.renbenia.standalone.features.entities.OptionEntity
import kotlin.math.roundToInt

class ChooseEngagementViewModel(application: Application) : BaseEngagementViewModel(application) {

    /**
     * Set on the first non-CHOOSE click, so later clicks cannot report a second answer.
     */
    private var variantSelected = false
    /**
     * Stays -1 until a CHOOSE option is clicked, and onDoneClick does nothing while it is -1.
     */
    private var lastPosition = -1

    val setTitleText = MutableLiveData<String>()
    val setOptions = MutableLiveData<List<OptionEntity>>()
    val presentResults = MutableLiveData<Pair<String, List<ResultView>>>()
    val paintAnswer = MutableLiveData<Boolean>()
    val finishEngagement = MutableLiveData<String>()
    val moveToQaWithReaction = MutableLiveData<Pair<Boolean, String>>()

    override fun onInitialize() {
        setTitleText.value = currentEngagement.text
        setOptions.value = currentEngagement.options
    }

    fun onOptionClick(position: Int) {
        if (currentEngagement.kind == EngagementType.CHOOSE.tag) {
            lastPosition = position
            val list = mutableListOf<ResultView>()

            val sumCount = currentEngagement.options.map { it.answerCount.toDouble() }.sum()

            // Results are shown only with at least 20 answers in total, otherwise the choice
            // completes at once.
            if (currentEngagement.showResults && sumCount >= 20) {
                for (i in 0 until currentEngagement.options.size) {
                    val option = currentEngagement.options[i]
                    // With sumCount 40 and answerCount 10, 40/10 is 4 and 100/4 gives 25. A count
                    // of 0 makes the division Infinity, which rounds to 0.
                    val percentage = (100 / (sumCount / option.answerCount)).roundToInt()
                    list.add(ResultView(option.answer, percentage, null, i == position))
                }

                presentResults.value = Pair(currentEngagement.text, list)
            } else {
                finishEngagement.value = currentEngagement.options[position].id
            }
        } else if (!variantSelected) {
            variantSelected = true

            val correctAnswer = currentEngagement.correctAnswerId == currentEngagement.options[position].id
            paintAnswer.value = correctAnswer
            moveToQaWithReaction.value = Pair(correctAnswer, currentEngagement.options[position].id)
        }
    }

    fun onDoneClick() {
        if (lastPosition == -1) {
            return
        }
        finishEngagement.value = currentEngagement.options[lastPosition].id
    }
}
