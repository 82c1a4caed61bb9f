/*
 * Runs the screen shown after a feed engagement is completed. It finds the item by id in the
 * preloaded data and publishes its brand visuals, completion text and call-to-action state through
 * LiveData. The first time the item's reward is reached, it shows a points milestone. initialize
 * must run first, because showReward, setCta and onShareClick dereference feedItem with !!. After
 * that, done, CTA and share taps become LiveData events for the view, and CTA and share taps are
 * also reported to interactors and analytics.
 */
package com.renbenia.standalone.features.engagements.enjoyability

import android.app.Application
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.toPoints
import com.renbenia.standalone.core.platform.BaseAndroidViewModel
import com.renbenia.standalone.features.PreloadedData
import com.renbenia.standalone.features.entities.CampaignShareBody
import com.renbenia.standalone.features.entities.FeedItemEntity
import com.renbenia.standalone.features.entities.MilestoneEntity
import com.renbenia.standalone.features.feed.CampaignShareInteractor
import com.renbenia.standalone.features.feed.FeedSharingType
import com.renbenia.standalone.features.net.PostCtaClickedInteractor
import com.renbenia.standalone.features.utils.MilestoneRepository
import com.renbenia.standalone.utils.AmplitudeApi

class EnjoyabilityViewModel(
    application: Application,
    private val postCtaClickedInteractor: PostCtaClickedInteractor,
    private val shareInteractor: CampaignShareInteractor
) : BaseAndroidViewModel(application) {

    private var feedItem: FeedItemEntity? = null
    /**
     * Holds whether the reward was still unclaimed when the screen opened; onDoneClick reads it to
     * offer sharing instead of closing.
     */
    private var justFinished = false

    val finish = MutableLiveData<Boolean>()
    val setBrandImage = MutableLiveData<String>()
    val setCompletionImage = MutableLiveData<String>()
    val setCompletionText = MutableLiveData<Pair<String, String>>() //completion text, brandName
    val showLinkButton = MutableLiveData<Boolean>()
    val setCtaColors = MutableLiveData<String>()
    val setCtaText = MutableLiveData<String>()
    val startCtaTel = MutableLiveData<String>()
    val startCtaMarket = MutableLiveData<Pair<String?, String>>() //androidLink, link
    val startBrowser = MutableLiveData<String>()
    val startNativeBrowser = MutableLiveData<String>()
    val setBrandColor = MutableLiveData<String>()
    val showPointsGainedMilestone = MutableLiveData<MilestoneEntity>()
    val setReward = MutableLiveData<String>()
    val dismissMilestone = MutableLiveData<Boolean>()
    val shareCampaignViaTwitter = MutableLiveData<FeedItemEntity>()
    val shareCampaignViaFacebook = MutableLiveData<String>()
    val shareViaUrl = MutableLiveData<String>()
    val showSharing = MutableLiveData<Boolean>()

    fun initialize(
        feedID: String?
    ) {
        // A missing match, including a null feedID, finishes the screen before any other LiveData
        // is set.
        val item = PreloadedData.feedItemList.find { item -> item.id == feedID }

        if (item == null) {
            finish.value = true
            return
        }

        feedItem = item

        setBrandImage.value = item.brandLogoURL
        setCompletionImage.value = item.completionImageURL

        if (!item.completiontext.isNullOrEmpty()) {
            setCompletionText.value = Pair(item.completiontext!!, item.brandName)
        }
        setBrandColor.value = item.brandColor
        setCta()
        showReward()
    }

    private fun showReward() {
        // Captured before moneyAdded is set to true below, so it reflects the state on entry
        // rather than after the milestone is shown.
        justFinished = !feedItem!!.moneyAdded
        if (!feedItem!!.moneyAdded) {
            // With a totalValue of 0, no milestone is shown, yet justFinished stays true, so
            // sharing is still offered on done.
            if (feedItem!!.totalValue > 0) {
                val milestone = MilestoneRepository.getPointsMilestone(
                    getApplication(),
                    feedItem!!.totalValue.toPoints()
                )

                // The gift card id comes from the matching program entry and the brand from that
                // id; if either lookup fails, the milestone keeps the image and subtitle from
                // MilestoneRepository.
                if (feedItem!!.programId != null) {
                    val giftCardId = PreloadedData.programFeedList.find { campaign ->
                        campaign.first.id == feedItem!!.programId
                    }?.first?.giftCardId

                    val brand =
                        PreloadedData.giftCardList.find { brand -> brand.id == giftCardId }
                    if (brand != null) {
                        milestone.imageUrl = brand.cardImageUrl
                        milestone.subtitle = getApplication<Application>().getString(R.string.program_milestone_text).format(brand.title)
                    }
                }

                showPointsGainedMilestone.value = milestone
                // Sets the flag on the shared preloaded item, so reopening the same item shows the
                // reward value instead of the milestone again.
                feedItem!!.moneyAdded = true
                // The no-argument Handler posts to the current thread's looper and dismisses the
                // milestone after 4000 ms.
                Handler().postDelayed({
                    dismissMilestone.value = true
                }, 4000)
            }
        } else {
            if (feedItem!!.totalValue > 0) {
                // toInt drops any fractional part of the converted points, so a value of 12.7 is
                // shown as "12".
                setReward.value = feedItem!!.totalValue.toPoints().toInt().toString()
            }
        }
    }

    private fun setCta() {
        // The button is hidden when useCTA is false, or when useAppLink is set but androidLink is
        // null or empty; on that early return the colors and text are never set.
        if (feedItem!!.useCTA) {
            if (feedItem!!.useAppLink) {
                if (feedItem!!.androidLink.isNullOrEmpty()) {
                    showLinkButton.value = false
                    return
                }
            }
            showLinkButton.value = true
            setCtaColors.value = feedItem!!.ctaColor
            setCtaText.value = feedItem!!.ctaText
        } else {
            showLinkButton.value = false
        }
    }

    fun onDoneClick() {
        // Sharing is offered only when the milestone was shown this session and adLeft is null; in
        // every other case the screen closes.
        if (justFinished && feedItem?.adLeft == null) {
            showSharing.value = true
        } else {
            finish.value = true
        }
    }

    fun onCtaClick() {
        val feedItem = feedItem ?: return
        postCtaClickedInteractor(feedItem.id)
        // The link is logged to analytics even when it is null, and the CTA click is reported
        // before the null check below.
        val link = if (feedItem.useAppLink) feedItem.androidLink else feedItem.ctaLink
        AmplitudeApi.eventConclusionLinkClick(
            getApplication(),
            feedItem.name,
            feedItem.id,
            feedItem.brandName,
            link
        )

        // Order matters: the "tel" and "market" prefixes are checked before the browser flags, so
        // a tel link goes to the dialer even when ctaBrowser is true.
        when {
            link == null -> return
            link.startsWith("tel") -> startCtaTel.value = link
            link.startsWith("market") -> startCtaMarket.value = Pair(feedItem.androidLink, link)
            feedItem.ctaBrowser == true || feedItem.browserCTA == true -> startNativeBrowser.value =
                link
            else -> startBrowser.value = link
        }
    }

    fun onShareClick(sharingType: FeedSharingType) {
        // The share is reported before it is dispatched. Twitter receives the whole item, while
        // Facebook and general sharing receive previewDL, and the matching label is sent to
        // analytics.
        shareInteractor(CampaignShareBody(feedItem!!.id))
        val target = when (sharingType) {
            FeedSharingType.FACEBOOK -> {
                shareCampaignViaFacebook.value = feedItem!!.previewDL
                "Facebook"
            }
            FeedSharingType.TWITTER -> {
                shareCampaignViaTwitter.value = feedItem
                "Twitter"
            }
            FeedSharingType.GENERAL -> {
                shareViaUrl.value = feedItem!!.previewDL
                "Share URL"
            }
        }
        AmplitudeApi.eventPreviewSocialShare(
            getApplication(),
            feedItem!!.name,
            feedItem!!.id,
            target
        )
    }
}
