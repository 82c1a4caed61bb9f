// TODO(issue 8)
package com.renbenia.standalone.features.models

import com.renbenia.standalone.R

/**
 * The survey and offer-wall networks shown in the feed; view.backendTag is the vendor the server
 * knows them by.
 */
enum class SurveyContentType(val view: SurveyView) {

    TAPJOY_OFFERWALL(SurveyView(1, R.string.tapjoy, listOf(R.drawable.ic_survey_logo_4), "tapjoy", "tapjoy")),
    IRONSOURCE_OFFERWALL(SurveyView(2, R.string.ironsrc, listOf(R.drawable.ic_survey_logo_3), "ironsource", "ironsource")),
    NONE(SurveyView(0, R.string.empty, listOf(R.drawable.ic_survey_logo_1), "none", "none"));

    companion object {
        /** Matches the constant name, as FeedActivity passes type.name to the conclusion screen. */
        fun getTypeByName(name: String?): SurveyContentType = values().firstOrNull { it.name == name } ?: NONE
    }
}
