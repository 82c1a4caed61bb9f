/*
 * Marks where a page sits in the walkthrough sequence.
 */
package com.renbenia.standalone.features.auth.onboarding

enum class OnBoardingState {
    FIRST,
    LAST,
    MIDDLE
}
