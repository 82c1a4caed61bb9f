/*
 * Callbacks through which ProgramDataManager delivers built feed sections and asks the UI to
 * remove a program, show the close confirmation or open a gift card.
 */
package com.renbenia.standalone.features.managers

import com.renbenia.standalone.features.feed.program.ProgramHeaderWrapper
import com.renbenia.standalone.features.feed.program.ProgramView

interface ProgramManagerCallback {
    fun setProgramList(list: List<Pair<ProgramView, List<ProgramHeaderWrapper>>>)
    fun removeProgram(iD: String)
    fun showProgramDeleteDialog()
    fun openGiftCardScreen(programView: ProgramView)
}
