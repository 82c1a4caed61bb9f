/*
 * Binds a list of padlock feed items to RecyclerView rows. Each row shows a logo, a title and a
 * brand line, plus a lock overlay whose colours, icon, countdown and visibility follow the item's
 * PadlockState. Assigning a new collection redraws every row, while updateItem swaps one entry
 * matched by id and redraws only that row. Each bind attaches the current clickListener and first
 * cancels any overlay fade still running on the recycled holder.
 */
package com.renbenia.standalone.features.feed.padlock

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.inflate
import com.renbenia.standalone.core.extension.invisible
import com.renbenia.standalone.core.extension.loadFromUrl
import com.renbenia.standalone.core.extension.visible

import kotlin.properties.Delegates

class PadlockAdapter : RecyclerView.Adapter<PadlockAdapter.ViewHolder>() {

    /**
     * Only assigning a new list fires the observer; changing the existing list in place sends no
     * notification, which is why updateItem notifies on its own.
     */
    internal var collection: MutableList<PadlockView> by Delegates.observable(
        mutableListOf()
    ) { _, _, _ ->
        notifyDataSetChanged()
    }
    /**
     * Defaults to a no-op. It is read at bind time, so rows bound earlier keep the old listener
     * until they are rebound.
     */
    internal var clickListener: (PadlockView) -> Unit = { _ -> }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(parent.inflate(R.layout.model_padlock))

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) =
        viewHolder.bind(collection[position], clickListener)

    override fun getItemCount() = collection.size

    /**
     * Replaces the first entry with a matching id and ignores ids that are not found. Example: ids
     * [a, b, c] updated with b gives position 1, then notifyItemChanged(1).
     */
    fun updateItem(padlockView: PadlockView) {
        val position = collection.indexOfFirst { it.id == padlockView.id }
        if (position == -1) return
        collection[position] = padlockView
        notifyItemChanged(position)
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var ivFeedLogo: ImageView = itemView.findViewById(R.id.ivFeedLogo)
        private var tvTitle: TextView = itemView.findViewById(R.id.tvFeedModelTitle)
        private var tvBody: TextView = itemView.findViewById(R.id.tvFeedModelBody)

        private var ivUnlocked: ImageView = itemView.findViewById(R.id.ivUnlocked)
        private var ivPadlock: ImageView = itemView.findViewById(R.id.ivPadlock)
        private var lockContainer: ConstraintLayout = itemView.findViewById(R.id.lockContainer)
        private var lockTextContainer: ConstraintLayout =
            itemView.findViewById(R.id.lockTextContainer)
        private var lockCountdownContainer: ConstraintLayout =
            itemView.findViewById(R.id.lockCountdownContainer)

        private var tvLockBody: TextView = itemView.findViewById(R.id.tvLockBody)
        private var tvLockCountdown: TextView = itemView.findViewById(R.id.tvLockCountdown)
        private var tvLockCountDownBody: TextView = itemView.findViewById(R.id.tvLockCountDownBody)

        private var containerNoPadlock: ConstraintLayout =
            itemView.findViewById(R.id.containerNoPadlock)
        private var tvNoPadlockText: TextView = itemView.findViewById(R.id.tvNoPadlockText)

        /**
         * Runs on every rebind of a recycled holder, so each view must be set here rather than
         * assumed from creation.
         */
        fun bind(padlockView: PadlockView, clickListener: (PadlockView) -> Unit) {
            itemView.setOnClickListener { clickListener(padlockView) }
            ivFeedLogo.loadFromUrl(padlockView.engagementImageUrl)
            tvTitle.text = padlockView.engagementTitle
            tvBody.text = String.format(itemView.context.getString(R.string.from), padlockView.brandName)

            setupLockExperience(padlockView)
        }

        private fun setupLockExperience(padlockView: PadlockView) {
            // Stop any fade left from an earlier item so its end callback cannot hide this one.
            lockContainer.animate().setListener(null).cancel()
            lockContainer.alpha = 1f
            // Recycled holders may have shown this panel for an earlier item, so it is set to
            // visible or hidden on every bind.
            containerNoPadlock.visible(padlockView.state == PadlockState.UNAVAILABLE)
            when (padlockView.state) {
                PadlockState.WAITING_FOR_ADS -> {
                    changeState(false, padlockView.color)
                }
                PadlockState.AVAILABLE -> {
                    changeState(true, padlockView.color)
                    // A counter of zero or less switches to tap-to-view with the unlocked icon. A
                    // counter of 3 keeps the locked icon and shows the countdown.
                    if (padlockView.adLeftCounter <= 0) {
                        changeToZeroAdsState()
                    } else {
                        tvLockCountdown.visible()
                        ivPadlock.setImageResource(R.drawable.ic_padlock_locked)
                        tvLockCountDownBody.setText(R.string.lock_countdown_text)
                    }
                }
                // Returns before the shared steps below, so for this state the lock body text, the
                // counter and the overlay visibility are not set.
                PadlockState.UNAVAILABLE -> {
                    changeState(false, padlockView.color)
                    tvNoPadlockText.text = padlockView.title
                    return
                }
                PadlockState.UNLOCKED -> {
                    changeToZeroAdsState()
                    // Fades the overlay over 800 ms. At the end it is hidden and its alpha goes
                    // back to 1 so that a later bind starts opaque. The fade begins on a later
                    // frame, after the visible() call further down has run.
                    lockContainer.animate()
                        .alpha(0f)
                        .setDuration(800)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                lockContainer.invisible()
                                lockContainer.alpha = 1f
                            }
                        })
                }
                PadlockState.LOW_INVENTORY -> {
                    changeState(false, padlockView.color)
                }
            }
            // Shared by every state except UNAVAILABLE.
            tvLockBody.text = padlockView.title
            tvLockCountdown.text = padlockView.adLeftCounter.toString()
            ivUnlocked.visible(padlockView.state == PadlockState.UNLOCKED)
            lockContainer.visible()
            lockCountdownContainer.visible()
        }

        /**
         * Used by UNLOCKED and by AVAILABLE with no ads left.
         */
        private fun changeToZeroAdsState() {
            tvLockCountDownBody.setText(R.string.lock_tap_to_view)
            tvLockCountdown.invisible()
            ivPadlock.setImageResource(R.drawable.ic_padlock_unlocked)
        }

        /**
         * A colour string that fails to parse falls back to the orange resource. Only the
         * available case uses the item's colour: the overlay gets it at alpha 215 of 255 (about
         * 84% opaque) over the fully opaque text panel. The other states get fixed charcoal greys.
         */
        private fun changeState(isAvailable: Boolean, colorStr: String) {
            val red = try {
                Color.parseColor(colorStr)
            } catch (e: Exception) {
                ContextCompat.getColor(itemView.context, R.color.orange)
            }

            if (isAvailable) {
                lockContainer.setBackgroundColor(ColorUtils.setAlphaComponent(red, 215))
                lockTextContainer.setBackgroundColor(red)
            } else {
                lockContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.charcoal_grey_transparent
                    )
                )
                lockTextContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.charcoal_grey
                    )
                )
            }
        }
    }
}
