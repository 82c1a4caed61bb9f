/*
 * Casts a FeedReferralWrapper to FeedItemEntity, so a ReferralEntity or other non-item wrapper
 * throws ClassCastException.
 */
package com.renbenia.standalone.features.feed

import com.renbenia.standalone.features.entities.FeedItemEntity

object CompletedPositionMapper :
    (FeedReferralWrapper) -> FeedItemEntity {
    override fun invoke(it: FeedReferralWrapper): FeedItemEntity {
        return it as FeedItemEntity
    }
}
