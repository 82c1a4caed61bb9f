/*
 * One result row: its label, percent progress, and correct and chosen flags.
 */
package com.renbenia.standalone.features.engagements

data class ResultView(
    val text: String,
    val progress: Int,
    var isCorrect: Boolean?,
    var isChosen: Boolean = false
)
