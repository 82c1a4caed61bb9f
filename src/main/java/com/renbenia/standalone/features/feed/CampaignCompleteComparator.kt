/*
 * Orders feed items by their campaignComplete value, casting each compared element to
 * FeedItemEntity.
 */
package com.renbenia.standalone.features.feed

import com.renbenia.standalone.features.entities.FeedItemEntity

import java.util.Comparator

class CampaignCompleteComparator<T> :
    Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val first = a as FeedItemEntity
        val second = b as FeedItemEntity
        // For a Boolean field, false sorts before true.
        return compareValues(first.campaignComplete, second.campaignComplete)
    }
}
