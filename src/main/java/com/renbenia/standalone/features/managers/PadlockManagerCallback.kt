/*
 * Receives every padlock change from PadlockDataManager: whole-list replacement, single-tile
 * updates, experience start, provider launch, captcha prompt, and showing or hiding the completion
 * milestone.
 */
package com.renbenia.standalone.features.managers

import com.renbenia.standalone.features.feed.padlock.PadlockView
import com.renbenia.standalone.features.models.WebContentType

interface PadlockManagerCallback {

    fun setPadlockList(padlockList: List<PadlockView>)

    fun startExp(padlockView: PadlockView)

    fun webProviderToStart(webContentType: WebContentType)

    fun showCaptcha()

    fun updatePadlockItem(padlockView: PadlockView)

    fun showPadlockCompletedMilestone(show: Boolean)

}
