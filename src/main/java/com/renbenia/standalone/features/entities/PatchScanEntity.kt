/*
 * Pairs a scan id with an action, which defaults to "credit" when omitted.
 */
package com.renbenia.standalone.features.entities

data class PatchScanEntity (
    val id: String,
    val action: String = "credit"
)
