/*
 * Keeps feed items whose campaignComplete is false, and non-item wrappers such as ReferralEntity
 * fail the cast.
 */
package com.renbenia.standalone.features.feed

import com.renbenia.standalone.features.entities.FeedItemEntity

object IncompleteCampaignFilter :
    (FeedReferralWrapper) -> Boolean {
    override fun invoke(it: FeedReferralWrapper): Boolean {
        return !((it as FeedItemEntity).campaignComplete)
    }
}
