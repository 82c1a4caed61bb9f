/*
 * Pairs an earnings amount with a count, both defaulting to zero when omitted.
 */
package com.renbenia.standalone.features.entities

data class SurveyEarningsEntity(val earning: Double = 0.0, val count: Int = 0)
