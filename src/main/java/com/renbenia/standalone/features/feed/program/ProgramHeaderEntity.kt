/*
 * Immutable data for a program header, exposed through ProgramHeaderWrapper so callers can ask
 * whether an item is a header.
 */
package com.renbenia.standalone.features.feed.program

import androidx.annotation.ColorInt
import com.renbenia.standalone.features.entities.ProgramStatus

class ProgramHeaderEntity(
    val name: String,
    val text: String,
    val logo: String,
    val progress: Float,
    val dollars: String,
    val textColor: Int,
    val status: ProgramStatus,
    @ColorInt val backgroundColor: Int,
    @ColorInt val strokeColor: Int,
    val showScanning: Boolean,
) : ProgramHeaderWrapper {

    /**
     * Always true, so code that holds ProgramHeaderWrapper items can pick out this entity as a
     * header.
     */
    override fun isHeader(): Boolean {
        return true
    }
}
