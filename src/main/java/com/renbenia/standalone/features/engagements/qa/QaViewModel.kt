/*
 * Fills the Q&A screen's texts when initialized. It publishes the engagement's second image URL
 * for preloading, the answer of the option whose id equals correctAnswerId as the title, and
 * correctAnswerText as the body.
 */
package com.renbenia.standalone.features.engagements.qa

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.features.engagements.BaseEngagementViewModel

class QaViewModel(application: Application) : BaseEngagementViewModel(application) {

    val showTitleText = MutableLiveData<String>()
    val showBodyText = MutableLiveData<String>()

    override fun onInitialize() {
        preloadImage.value = currentEngagement.secondImageURL

        // If no option id matches, the title falls back to String.empty().
        val correctAnswer = currentEngagement.options
            .find { it.id == currentEngagement.correctAnswerId }?.answer ?: String.empty()

        showTitleText.value = correctAnswer
        showBodyText.value = currentEngagement.correctAnswerText
    }
}
