/*
 * Holds one required, non-null campaign id string and nothing else.
 */
package com.renbenia.standalone.features.entities

data class CampaignShareBody(
    val campaignId: String
)
