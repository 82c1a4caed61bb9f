package com.renbenia.standalone.features.models

/**
 * Contains the data about the survey network that can be used in analytics
 * @property enabled It is a network available to promote content
 * @property type Network type
 */
data class SurveyContentView(
    var enabled: Boolean,
    var type: SurveyContentType
)
