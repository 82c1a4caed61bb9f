/*
 * Holds one feed item's data as a parcelable data class whose constructor gives every property a
 * default, so an instance can be created empty and filled in field by field. It implements
 * ProgramHeaderWrapper and FeedReferralWrapper and answers false to both the header and referral
 * checks, so code that holds these wrapper types treats it as a plain item. Its properties are all
 * mutable, so copies shared between holders see each other's changes.
 */
package com.renbenia.standalone.features.entities

import android.os.Parcelable
import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.features.feed.FeedReferralWrapper
import com.renbenia.standalone.features.feed.program.ProgramHeaderWrapper
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes and restores only the primary-constructor properties, so the nested entities in
 * engagements, tags and milestone must be Parcelable themselves.
 */
@Parcelize
data class FeedItemEntity(var id: String = String.empty(),
                          var totalValue: Double = 0.0,
                          var title: String = String.empty(),
                          var brandName: String = String.empty(),
                          var brandColor: String = String.empty(),
                          var feedimageurl: String = String.empty(),
                          var completionImageURL: String = String.empty(),
                          var imageUrl: String = String.empty(),
                          var totalEng: Int = 0,
                          var completiontext: String? = String.empty(),
                          var brandLogoURL: String? = String.empty(),
                          var brandLogoID: String? = String.empty(),
                          var brandLogoThumbURL: String? = String.empty(),
                          var feedtext: String = String.empty(),
                          var brandId: String = String.empty(),
                          var name: String = String.empty(),
                          var introimageurl: String? = String.empty(),
                          var introtext: String? = String.empty(),
                          var engagements: List<EngagementEntity> = listOf(),
                          var tags: List<TagEntity> = listOf(),
                          var unansweredEng: Int = 0,
                          var userRating: Int = 0,
                          var isUnlocked: Boolean = false,
                          var isOutOfAds: Boolean? = null,
                          var isSecurityFailed: Boolean = false,
                          var createdDate: Long = 0,
                          var ctaBrowser: Boolean? = false,
                          var browserCTA: Boolean? = false,
                          var lockOrder: Int? = null,
                          var adLeft: Int? = null,
                          var feedItemType: String = String.empty(),
                          var type: String = String.empty(),
                          var milestone: MilestoneEntity = MilestoneEntity(),
                          var campaignComplete: Boolean = false,
                          var milestoneDialogShowed: Boolean = false,
                          var dcmTagFired: Boolean = false,
                          var omTagFired: Boolean = false,
                          var moneyAdded: Boolean = false,
                          var campaignDuration: Long = 0,
                          var dailyMaxExceed: Boolean = false,
                          var programId: String? = null,
                          var useCTA: Boolean = false,
                          var ctaText: String = String.empty(),
                          var ctaLink: String? = String.empty(),
                          var ctaColor: String = String.empty(),
                          var androidLink: String? = String.empty(),
                          var useAppLink: Boolean = false) : ProgramHeaderWrapper, FeedReferralWrapper, Parcelable {

    // previewDL is declared in the class body, so Parcelize leaves it out of the parcel, and the
    // data class equals, hashCode and copy ignore it; a restored or copied item starts with null
    // here. The getter returns String.empty() in place of null, so reads never give null even
    // after setting null.
    var previewDL: String? = null
        set(value) {
            field = value
        }
        get() = field ?: String.empty()

    // Always false, so this entity is never taken for a program header.
    override fun isHeader(): Boolean {
        return false
    }

    // Always false, so this entity is never taken for a referral entry.
    override val isReferral: Boolean get() {
        return false
    }
}
