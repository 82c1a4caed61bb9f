/*
 * Reconciles a freshly fetched feed with the items already held in PreloadedData and animates a
 * balance TextView changing to a new value. handleFeedResponse validates the response and stores
 * the daily-max flag in AppConfig. It then merges each new item with the old item that has the
 * same id and returns the response's own list, now mutated. animateBalance plays two chained
 * animation sets and swaps the text between them.
 */
package com.renbenia.standalone.features.utils

import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import com.renbenia.standalone.R
import com.renbenia.standalone.features.AppConfig
import com.renbenia.standalone.features.PreloadedData
import com.renbenia.standalone.features.entities.FeedEntityWrapper
import com.renbenia.standalone.features.entities.FeedItemEntity
import com.renbenia.standalone.models.repository.FeedRepository
import com.renbenia.standalone.utils.EmptyAnimationListener

object FeedUtils {
    /**
     * Mutates dst in place. When src is null, dst is treated as new: the milestone dialog is
     * marked shown, both tag flags are cleared and moneyAdded mirrors campaignComplete. Otherwise
     * campaignComplete is sticky, so src true and dst false gives true for both moneyAdded and
     * campaignComplete. The remaining flags are copied from src, overwriting the values the server
     * sent.
     */
    private fun mergeFeedItems(dst: FeedItemEntity, src: FeedItemEntity?) {
        if (src == null) {
            dst.milestoneDialogShowed = true
            dst.dcmTagFired = false
            dst.omTagFired = false
            dst.moneyAdded = dst.campaignComplete
        } else {
            dst.moneyAdded = src.campaignComplete || dst.campaignComplete
            dst.campaignComplete = src.campaignComplete || dst.campaignComplete
            dst.campaignDuration = src.campaignDuration
            dst.dcmTagFired = src.dcmTagFired
            dst.omTagFired = src.omTagFired
            dst.isOutOfAds = src.isOutOfAds
            dst.isUnlocked = src.isUnlocked
            dst.isSecurityFailed = src.isSecurityFailed
        }
    }

    fun handleFeedResponse(feedResponse: FeedEntityWrapper): List<FeedItemEntity> {
        FeedRepository.validateFeed(feedResponse)
        AppConfig.isDailyMaxExceed = feedResponse.meta.overMax

        // Taken once before the loop, so every new item with adLeft receives the same value. It is
        // null when the old list is empty or no old item has the flag.
        val oldFirstFeedItem = PreloadedData.feedItemList.firstOrNull { it.isOutOfAds != null }
        val oldOutOfAdsValue = oldFirstFeedItem?.isOutOfAds

        feedResponse.data.forEach { itf ->
            itf.engagements.map {
                it.feedItemId = itf.id
            }
            val itOld = PreloadedData.feedItemList.firstOrNull { itf.id == it.id }
            mergeFeedItems(itf, itOld)
            // keep out of ads value
            if (itf.adLeft != null) {
                itf.isOutOfAds = oldOutOfAdsValue
            }
        }

        return feedResponse.data
    }

    /**
     * Clears AppConfig.animateBalance first, then plays two 600 ms phases. The old text fades from
     * 1.0 to 0.1 alpha while sliding up. When that ends, the end callback replaces the text with
     * balance, and the second set fades it back to full alpha while sliding in from below. The
     * swap therefore happens at the faded point.
     */
    fun animateBalance(tvBalance: TextView, balance: String) {
        AppConfig.animateBalance = false
        val fadeAndMoveUp = AnimationSet(true).apply {
            interpolator = AccelerateInterpolator()
            addAnimation(AlphaAnimation(1.0f, 0.1f))
            addAnimation(
                AnimationUtils.loadAnimation(
                    tvBalance.context,
                    R.anim.slide_up_center_to_top
                )
            )
            duration = 600
            repeatCount = 0
            fillAfter = false
        }
        val fadeAndMoveFromBottom = AnimationSet(true).apply {
            interpolator = DecelerateInterpolator()
            addAnimation(AlphaAnimation(0.1f, 1.0f))
            addAnimation(
                AnimationUtils.loadAnimation(
                    tvBalance.context,
                    R.anim.slide_up_bottom_to_center
                )
            )
            duration = 600
            repeatCount = 0
            fillAfter = false
        }
        fadeAndMoveUp.setAnimationListener(object : EmptyAnimationListener() {
            override fun onAnimationEnd(animation: Animation) {
                tvBalance.animation = fadeAndMoveFromBottom
                tvBalance.text = balance
                fadeAndMoveFromBottom.start()
            }
        })
        tvBalance.animation = fadeAndMoveUp
        fadeAndMoveUp.start()
    }
}
