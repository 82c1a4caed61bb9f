/*
 * Holds the image, texts and position of one walkthrough page.
 */
package com.renbenia.standalone.features.auth.onboarding

import androidx.annotation.DrawableRes

data class OnBoardingView(
    @DrawableRes val image: Int,
    val title: String,
    val body: String,
    val buttonText: String,
    val state: OnBoardingState
)
