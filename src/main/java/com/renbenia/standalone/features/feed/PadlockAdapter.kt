/*
 * Renders one feed item's padlock state into views of a FeedActivity. All views are looked up once
 * in the constructor, so they must already exist in the activity layout when the adapter is
 * created. setupLockExperience checks conditions in a fixed order: missing ad counter, failed
 * security check, unlocked, then the remaining countdown. Each branch sets visibility, images and
 * texts, which often come from RemoteConfigManager, and picks the orange or grey scheme through
 * changeState.
 */
package com.renbenia.standalone.features.feed

import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.invisible
import com.renbenia.standalone.core.extension.loadFromUrl
import com.renbenia.standalone.core.extension.visible
import com.renbenia.standalone.features.entities.FeedItemEntity
import com.renbenia.standalone.features.managers.RemoteConfigManager

class PadlockAdapter(private val activity: FeedActivity) {

    private val ivFeedLogo: ImageView = activity.findViewById(R.id.ivFeedLogo)
    private val tvTitle: TextView = activity.findViewById(R.id.tvFeedModelTitle)
    private val tvBody: TextView = activity.findViewById(R.id.tvFeedModelBody)
    private val ivUnlocked: ImageView = activity.findViewById(R.id.ivUnlocked)
    private val ivPadlock: ImageView = activity.findViewById(R.id.ivPadlock)
    private val lockContainer: ConstraintLayout = activity.findViewById(R.id.lockContainer)
    private val lockTextContainer: ConstraintLayout = activity.findViewById(R.id.lockTextContainer)
    private val lockCountdownContainer: ConstraintLayout = activity.findViewById(R.id.lockCountdownContainer)
    private val tvLockBody: TextView = activity.findViewById(R.id.tvLockBody)
    private val tvLockCountdown: TextView = activity.findViewById(R.id.tvLockCountdown)
    private val tvLockCountDownBody: TextView = activity.findViewById(R.id.tvLockCountDownBody)
    private val containerNoPadlock: ConstraintLayout = activity.findViewById(R.id.containerNoPadlock)
    private val tvNoPadlockText: TextView = activity.findViewById(R.id.tvNoPadlockText)

    /**
     * The unavailable title is rewritten on every call, even when the overlay is being hidden.
     */
    fun setPadlockAvailable(available: Boolean) {
        tvNoPadlockText.text = RemoteConfigManager.experienceUnavailableTitle
        containerNoPadlock.visible(!available)
    }

    fun setupLockExperience(feedItem: FeedItemEntity) {
        ivFeedLogo.loadFromUrl(feedItem.feedimageurl)
        tvTitle.text = feedItem.feedtext
        // The "from" string resource is used as a format pattern that receives the brand name.
        tvBody.text = String.format(activity.getString(R.string.from), feedItem.brandName)

        // Without an ad counter no lock UI is shown at all; the security and unlock flags are not
        // consulted.
        if ((feedItem.adLeft == null)) {
            lockContainer.invisible()
            ivUnlocked.invisible()
            return
        }

        // A failed security check takes precedence over isUnlocked and shows a grey, locked
        // padlock with the countdown hidden.
        if (feedItem.isSecurityFailed) {
            changeState(isAvailable = false)
            ivUnlocked.invisible()
            lockContainer.visible()
            lockCountdownContainer.invisible()
            tvLockBody.text = RemoteConfigManager.experienceBlockedTitle
            ivPadlock.setImageResource(R.drawable.ic_padlock_locked)
            return
        }

        if (feedItem.isUnlocked) {
            lockContainer.invisible()
            ivUnlocked.visible()
        } else {
            ivUnlocked.invisible()
            lockContainer.visible()

            lockCountdownContainer.visible()

            // adLeft is non-null here because of the early return above; its text is set before
            // the sign check and is hidden again when the count is zero or less.
            tvLockCountdown.text = feedItem.adLeft.toString()
            // Example: adLeft 0 or -1 shows the tap-to-view text, the unlocked padlock and orange
            // colours, while adLeft 3 shows "3" with the locked padlock.
            if (feedItem.adLeft!! <= 0) {
                tvLockCountDownBody.setText(R.string.lock_tap_to_view)
                tvLockCountdown.invisible()
                tvLockBody.text = RemoteConfigManager.experienceReadyTitle
                ivPadlock.setImageResource(R.drawable.ic_padlock_unlocked)
                changeState(isAvailable = true)
            } else {
                tvLockCountdown.visible()
                ivPadlock.setImageResource(R.drawable.ic_padlock_locked)
                tvLockCountDownBody.setText(R.string.lock_countdown_text)
                tvLockBody.text = RemoteConfigManager.experienceActiveTitle

                // While ads still count down, availability follows isOutOfAds. Null greys the item
                // out with the check-for-ads text, true greys it out with the inactive title, and
                // false keeps the orange scheme.
                when(feedItem.isOutOfAds) {
                    null -> {
                        changeState(isAvailable = false)
                        tvLockBody.text = activity.getString(R.string.check_for_ads)
                    }
                    true -> {
                        changeState(isAvailable = false)
                        tvLockBody.text = RemoteConfigManager.experienceInactiveTitle
                    }
                    false -> {
                        changeState(isAvailable = true)
                    }
                }
            }
        }
    }

    /**
     * Only background colours change: the transparent shade goes on the outer lock container and
     * the solid one on the text container. Visibility is left to callers.
     */
    private fun changeState(isAvailable: Boolean) {
        if (isAvailable) {
            lockContainer.setBackgroundColor(ContextCompat.getColor(activity, R.color.orange_transparent))
            lockTextContainer.setBackgroundColor(ContextCompat.getColor(activity, R.color.orange))
        } else {
            lockContainer.setBackgroundColor(ContextCompat.getColor(activity, R.color.charcoal_grey_transparent))
            lockTextContainer.setBackgroundColor(ContextCompat.getColor(activity, R.color.charcoal_grey))
        }
    }
}
