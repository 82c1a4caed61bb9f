/*
 * Caches user, earnings, feed, gift card, program and engagement data in a process-wide singleton,
 * so screens can read it from memory. isDataPreloaded marks whether the cache is filled. clear
 * returns every field to an empty value, which also sets the flag back to false.
 */
package com.renbenia.standalone.features

import com.renbenia.standalone.features.engagements.FinishedEngagementEntity
import com.renbenia.standalone.features.entities.EligibleProductEntity
import com.renbenia.standalone.features.entities.FeedItemEntity
import com.renbenia.standalone.features.entities.GiftCardEntity
import com.renbenia.standalone.features.entities.IncentiveEntity
import com.renbenia.standalone.features.entities.MilestoneEntity
import com.renbenia.standalone.features.entities.Program
import com.renbenia.standalone.features.entities.ReceiptEarningsEntity
import com.renbenia.standalone.features.entities.UserGiftCardEntity
import com.renbenia.standalone.features.feed.program.ProgramHeaderWrapper
import com.renbenia.standalone.features.feed.program.ProgramView
import com.renbenia.standalone.features.user.AffiliateEntity
import com.renbenia.standalone.features.user.DabblEarningEntity
import com.renbenia.standalone.features.user.ReferralEarningEntity
import com.renbenia.standalone.features.user.UserEntity

import java.util.ArrayList

object PreloadedData
{
    // Inside this object, only clear writes this flag, and it writes false.
    var isDataPreloaded = false
    var userEntity = UserEntity()
    // Declared as a read-only List, so readers can't change the ArrayList behind it through this
    // property.
    var milestoneList: List<MilestoneEntity> = ArrayList()
    var affiliateList: List<AffiliateEntity> = emptyList()
    var referralEarningList: List<ReferralEarningEntity> = emptyList()
    var dabbleEarningList: List<DabblEarningEntity> = emptyList()
    var receiptEarningList: List<ReceiptEarningsEntity> = emptyList()
    var feedItemList: List<FeedItemEntity> = emptyList()
    var incenticesList: List<IncentiveEntity> = emptyList()
    var giftCardList: List<GiftCardEntity> = emptyList()
    var userCardList: List<UserGiftCardEntity> = ArrayList()
    var programList: List<Program> = emptyList()
    // Each entry pairs a program view with its header wrappers. The list is mutable so entries can
    // be added in place.
    var programFeedList: MutableList<Pair<ProgramView, List<ProgramHeaderWrapper>>> = ArrayList()
    var eligibleProductsList: List<EligibleProductEntity> = emptyList()
    var finishedEngagements: MutableList<FinishedEngagementEntity> = ArrayList()

    fun clear()
    {
        isDataPreloaded = false
        // A new UserEntity replaces the cached one, so its fields take the no-argument
        // constructor's defaults.
        userEntity = UserEntity()
        milestoneList = ArrayList()
        affiliateList = emptyList()
        referralEarningList = emptyList()
        dabbleEarningList = emptyList()
        receiptEarningList = emptyList()
        feedItemList = emptyList()
        incenticesList = emptyList()
        giftCardList = emptyList()
        userCardList = ArrayList()
        // Mutable lists are replaced rather than emptied, so code still holding the old list keeps
        // its contents after clear.
        finishedEngagements = ArrayList()
        programList = emptyList()
        programFeedList = ArrayList()
        eligibleProductsList = emptyList()
    }
}
