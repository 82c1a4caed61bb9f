/*
 * Builds per-program feed sections from preloaded programs and feed items, and runs the two-step
 * close flow. initialize skips programs that are inactive or were closed before, stores sections
 * in PreloadedData.programFeedList and hands them to callback; onGiftCardClick reads that same
 * list. Closing needs onProgramClose first, which remembers the ID, then onDeleteDialogConfirm,
 * which persists and removes it.
 */
package com.renbenia.standalone.features.managers

import android.graphics.Color
import androidx.annotation.ColorInt
import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.core.extension.toDollars
import com.renbenia.standalone.features.PreloadedData
import com.renbenia.standalone.features.entities.FeedItemEntity
import com.renbenia.standalone.features.entities.Program
import com.renbenia.standalone.features.entities.ProgramStatus
import com.renbenia.standalone.features.feed.program.ProgramHeaderEntity
import com.renbenia.standalone.features.feed.program.ProgramHeaderWrapper
import com.renbenia.standalone.features.feed.program.ProgramView
import com.renbenia.standalone.utils.ColorUtils

class ProgramDataManager {
    var callback: ProgramManagerCallback? = null
    var sharedPrefs: SharedPrefsManager? = null
    var savedID: String? = null

    fun initialize(programFeedList: List<FeedItemEntity>) {
        PreloadedData.programFeedList.clear()
        val savedPrograms = sharedPrefs?.getClosedProgramIDs() ?: mutableSetOf()
        val closedPrograms = mutableSetOf<String>()
        // Each item must have a non-null programId; groups whose ID matches no preloaded Program
        // are dropped.
        programFeedList.sortedBy { it.programId }.groupBy { it.programId!! }.forEach {
            val program = PreloadedData.programList.firstOrNull { pr -> pr.id == it.key } ?: return@forEach
            val programClosed = savedPrograms.contains(program.id)
            // Only closed IDs still seen in this feed are collected, so the set written back at
            // the end leaves out IDs of programs no longer listed.
            if (programClosed) closedPrograms.add(program.id)
            if (program.status != "active" || programClosed) return@forEach
            val backgroundColor = getColor(program.backgroundColor)
            val programView = ProgramView(program.giftCardId, program.id, program.userStatus, backgroundColor, program.cardAmount)
            val programEntity = getProgramHeader(program, it.value, backgroundColor)
            // Sorting by campaignComplete puts incomplete items before complete ones; outside
            // EARNING the incomplete ones are then removed, so only completed campaigns remain.
            val completedCampaignList = ArrayList<ProgramHeaderWrapper>(it.value.sortedBy { c -> c.campaignComplete })
            if (program.userStatus != ProgramStatus.EARNING) {
                completedCampaignList.removeAll { r -> !(r as FeedItemEntity).campaignComplete }
            }
            // The header always sits at index 0, ahead of the campaign items.
            completedCampaignList.add(0, programEntity)
            PreloadedData.programFeedList.add(Pair(programView, completedCampaignList))
        }
        sharedPrefs?.setClosedPrograms(closedPrograms)
        callback?.setProgramList(PreloadedData.programFeedList)
    }

    fun onGiftCardClick(offerID: String?) {
        val findProgram = PreloadedData.programFeedList.firstOrNull { it.first.id == offerID }
        if (findProgram != null) {
            callback?.openGiftCardScreen(findProgram.first)
        }
    }

    fun onProgramClose(iD: String) {
        // Held until onDeleteDialogConfirm uses it; it is not cleared afterward.
        savedID = iD
        callback?.showProgramDeleteDialog()
    }

    fun onDeleteDialogConfirm() {
        savedID?.let {
            sharedPrefs?.saveClosedProgram(it)
            callback?.removeProgram(it)
        }
    }

    private fun getProgramHeader(program: Program, programFeed: List<FeedItemEntity>, @ColorInt backgroundColor: Int): ProgramHeaderEntity {
        var totalValue = 0.0
        programFeed.asSequence().filter { it.campaignComplete }.forEach {
            totalValue += it.totalValue
        }
        val text = when (program.userStatus) {
            ProgramStatus.TRANSFERRING -> program.endedText
            ProgramStatus.ORDERING -> program.cardText
            ProgramStatus.SCANNING -> program.scanText
            ProgramStatus.EARNING -> program.feedText
            else -> String.empty()
        }
        val color = ColorUtils.getVisibleForgeroundColor(backgroundColor)
        // Call-to-action color is dark gray when the chosen foreground is black, otherwise white.
        val ctaColor = if (color == Color.BLACK) Color.DKGRAY else Color.WHITE

        // Progress is the sum of completed campaigns' totalValue over cardAmount, e.g. 15.0 earned
        // on a card of 50 gives 0.3; with nothing completed it is 0.
        return ProgramHeaderEntity(program.name, text, program.logoUrl,
                if (totalValue == 0.0) {
                    0f
                } else {
                    (totalValue / program.cardAmount).toFloat()
                },
                program.cardAmount.toDollars(),
                color, program.userStatus, backgroundColor, ctaColor, program.scanCTA)
    }

    /**
     * Unparseable color strings fall back to black instead of throwing.
     */
    private fun getColor(color: String): Int {
        return try {
            Color.parseColor(color)
        } catch (e: Exception) {
            Color.BLACK
        }
    }
}
