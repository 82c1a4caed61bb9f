package com.renbenia.standalone.features.models

import com.renbenia.standalone.R

/**
 * Contains the data about the survey and offer-wall networks that can be used in analytics and in
 * the UI layer
 * @property view SurveyView of the network; view.backendTag is the vendor the backend knows it by
 */
enum class SurveyContentType(val view: SurveyView) {

    INBRAIN(SurveyView(1, R.string.inbrain, listOf(R.drawable.ic_survey_logo_2), "inbrain", "inbrain")),
    TAP_RESEARCH(SurveyView(2, R.string.tap_research, listOf(R.drawable.ic_survey_logo_6), "tapresearch", "tapresearch")),
    POLLFISH(SurveyView(3, R.string.pollfish, listOf(R.drawable.ic_survey_logo_7), "pollfish", "pollfish")),
    THEOREM_REACH(SurveyView(4, R.string.theorem_reach, listOf(R.drawable.ic_survey_logo_9), "theoremreach", "theoremreach")),
    TAPJOY_OFFERWALL(SurveyView(5, R.string.tapjoy, listOf(R.drawable.ic_survey_logo_4), "tapjoy_offerwall", "tapjoy")),
    IRONSOURCE_OFFERWALL(SurveyView(6, R.string.ironsrc, listOf(R.drawable.ic_web_logo_3), "ironsource_offerwall", "ironsource")),
    NONE(SurveyView(0, R.string.empty, listOf(R.drawable.ic_survey_logo_1), "none", "none"));

    companion object {
        /**
         * Matches the exact constant name, as FeedActivity passes type.name to the conclusion
         * screen; any other string throws IllegalArgumentException.
         */
        fun getTypeByName(name: String): SurveyContentType = valueOf(name)
    }
}
