/*
 * Read-only program record holding budget, card, display text and date values.
 */
package com.renbenia.standalone.features.entities

/**
 * Dates are Long values. status is a plain String while userStatus is a ProgramStatus. As a plain
 * class, it gets no generated equals or copy.
 */
class Program(
    val agencyid: String,
    val backgroundColor: String,
    val budget: Double,
    val cardAmount: Double,
    val cardText: String,
    val createdDate: Long,
    val displayDate: Long,
    val endDate: Long,
    val endedText: String,
    val feedText: String,
    val giftCardId: String,
    val id: String,
    val lastModifiedDate: Long,
    val logoUrl: String,
    val name: String,
    val scanText: String,
    val startDate: Long,
    val status: String,
    val userStatus: ProgramStatus,
    val scanCTA: Boolean
)
