/*
 * One side of the result dialog: its image, rounded answer share and whether it was picked.
 */
package com.renbenia.standalone.features.engagements.thisorthat

class ThisOrThatResultView(
    val title: String?,
    val url: String,
    val percent: Int,
    val isChosen: Boolean
)
