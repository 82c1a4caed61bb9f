/*
 * Holds a program record in which every field may be null, and turns it into a Program with no
 * null fields. toProgram is the only conversion: strings fall back to String.empty(), numbers to
 * zero, dates to 0L, scanCTA to false, and userStatus is parsed into a ProgramStatus.
 */
package com.renbenia.standalone.features.entities

import com.renbenia.standalone.core.extension.empty

data class ProgramEntity(

    val agencyid: String?,
    val backgroundColor: String?,
    val budget: Double?,
    val cardAmount: Double?,
    val cardText: String?,
    val createdDate: Long?,
    val displayDate: Long?,
    val endDate: Long?,
    val endedText: String?,
    val feedText: String?,
    val giftCardId: String?,
    val id: String?,
    val lastModifiedDate: Long?,
    val logoUrl: String?,
    val name: String?,
    val scanText: String?,
    val startDate: Long?,
    val status: String?,
    val userStatus: String?,
    val scanCTA: Boolean?,
) {

    /**
     * Each field falls back on its own, so a missing id or date comes out as String.empty() or 0L,
     * which callers cannot tell apart from a stored value. userStatus takes a different path: null
     * or unrecognised text becomes ProgramStatus.UNDEFINED.
     */
    fun toProgram() = Program(
        agencyid = agencyid ?: String.empty(),
        backgroundColor = backgroundColor ?: String.empty(),
        budget = budget ?: 0.0,
        cardAmount = cardAmount ?: 0.0,
        cardText = cardText ?: String.empty(),
        createdDate = createdDate ?: 0L,
        displayDate = displayDate ?: 0L,
        endDate = endDate ?: 0L,
        endedText = endedText ?: String.empty(),
        feedText = feedText ?: String.empty(),
        giftCardId = giftCardId ?: String.empty(),
        id = id ?: String.empty(),
        lastModifiedDate = lastModifiedDate ?: 0L,
        logoUrl = logoUrl ?: String.empty(),
        name = name ?: String.empty(),
        scanText = scanText ?: String.empty(),
        startDate = startDate ?: 0L,
        status = status ?: String.empty(),
        userStatus = ProgramStatus.getByName(userStatus),
        scanCTA = scanCTA ?: false,
    )

}
