/*
 * Carries a vendor string and a Long time, which defaults to 0 when not given.
 */
package com.renbenia.standalone.features.entities

data class SurveyEarningsRequest(val vendor: String, val time: Long = 0L)
