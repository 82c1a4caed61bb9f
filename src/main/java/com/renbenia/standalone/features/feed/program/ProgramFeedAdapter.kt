/*
 * Shows a program header followed by feed cards in a RecyclerView, all drawn from the shared
 * `collection` list. `getItemViewType` sorts each entry into one of three kinds.
 * `onCreateViewHolder` inflates the matching layout, and each holder's `bind` reads its entry back
 * from `collection` by position and casts it to the concrete type. Header entries must be
 * `ProgramHeaderEntity` and all other entries `FeedItemEntity`, or the casts throw. Clicks are
 * forwarded to the callback properties, which the owner assigns before the list is shown.
 */
package com.renbenia.standalone.features.feed.program

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.ColorUtils
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.inflate
import com.renbenia.standalone.core.extension.invisible
import com.renbenia.standalone.core.extension.loadFromUrl
import com.renbenia.standalone.core.extension.visible
import com.renbenia.standalone.features.entities.FeedItemEntity
import com.renbenia.standalone.features.entities.ProgramStatus
import com.renbenia.standalone.features.feed.FeedSharingType
import com.renbenia.standalone.features.managers.RemoteConfigManager
import com.renbenia.standalone.features.utils.px
import com.google.android.material.card.MaterialCardView
import kotlin.properties.Delegates

class ProgramFeedAdapter : RecyclerView.Adapter<ProgramFeedAdapter.BaseViewHolder<ProgramHeaderWrapper>>() {

	// Variables
	internal var collection: MutableList<ProgramHeaderWrapper> by Delegates.observable(mutableListOf()) { _, _, _ ->
		notifyDataSetChanged()
	}

	// Callbacks
	internal var clickListener : (FeedItemEntity) -> Unit = {}
	/**
	 * These callbacks default to no-ops, so taps are silently ignored until the owner replaces
	 * them.
	 */
	internal var shareListener: (FeedItemEntity, FeedSharingType) -> Unit = { _, _ -> }
	internal var onMainButtonClick: () -> Unit = {}
	internal var closeListener: () -> Unit = {}

	// Adapter
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ProgramHeaderWrapper> {
		// `viewType` comes from `getItemViewType`, so only its three constants can arrive here;
		// any other value throws.
		return when (viewType) {
			TYPE_HEADER -> {
				HeaderViewHolder(
					parent.inflate(R.layout.model_program_header)
				)
			}
			TYPE_ENGAGEMENT -> {
				val itemView = parent.inflate(R.layout.model_feed).also {
					// Forces a fixed 200.px square on every feed card, overriding whatever size
					// the inflated layout declared.
					it.layoutParams.width = 200.px
					it.layoutParams.height = 200.px
				}
				FeedViewHolder(
					itemView
				)
			}
			TYPE_FINISHED -> {
				val itemView = parent.inflate(R.layout.model_feed_finished).also {
					it.layoutParams.width = 200.px
					it.layoutParams.height = 200.px
				}
				FinishedViewHolder(
					itemView
				)
			}
			else -> throw IllegalArgumentException("bad view holder type")
		}
	}

	/**
	 * Only the position is passed; each holder looks up its own entry in `collection`, so the list
	 * must not change between notify and bind.
	 */
	override fun onBindViewHolder(holder: BaseViewHolder<ProgramHeaderWrapper>, position: Int) {
		holder.bind(position)
	}

	override fun getItemCount(): Int {
		return collection.size
	}

	/**
	 * For example, a header entry yields 0, a `FeedItemEntity` with `campaignComplete` true yields
	 * 2, and one with it false yields 1.
	 */
	override fun getItemViewType(position: Int): Int {
		val item = collection[position]
		return if (item.isHeader()) {
			TYPE_HEADER
		} else {
			val itemEntity = item as FeedItemEntity
			if (itemEntity.campaignComplete) {
				TYPE_FINISHED
			} else {
				TYPE_ENGAGEMENT
			}
		}
	}

	fun updateItem(feedItem: FeedItemEntity) {
		// The safe cast turns headers into null so they never match; if no entry has the id, the
		// index is -1 and nothing changes.
		val index = collection.indexOfFirst { (it as? FeedItemEntity)?.id == feedItem.id }

		if (index != -1) {
			// Setting an element in place does not reassign `collection`, so the observable
			// delegate stays silent and only this row is refreshed.
			collection[index] = feedItem
			notifyItemChanged(index)
		}
	}


	// View Holders
	abstract class BaseViewHolder<T>(itemView: View): RecyclerView.ViewHolder(itemView) {
		abstract fun bind(position: Int)
	}

	inner class HeaderViewHolder(itemView: View): BaseViewHolder<ProgramHeaderWrapper>(itemView) {
		// Views
		private var tvBody: TextView = itemView.findViewById(R.id.tvBody)
		private var ivLogo: ImageView = itemView.findViewById(R.id.ivLogo)
		private var progressContainer: MaterialCardView = itemView.findViewById(R.id.progressContainer)
		private var tvProgress: TextView = itemView.findViewById(R.id.tvProgress)
		private var progressLayout: ConstraintLayout = itemView.findViewById(R.id.progressLayout)
		private var progressView: View = itemView.findViewById(R.id.progressView)
		private var btnClose: ImageView = itemView.findViewById(R.id.btnClose)

		override fun bind(position: Int) {
			val headerItem = collection[position] as ProgramHeaderEntity

			val status = headerItem.status
			when (status) {
				ProgramStatus.EARNING -> {
					// Mixes 40% white into the program color for a lighter card and 30% black for
					// a darker bar; pure red 0xFFFF0000 becomes 0xFFFF6666 on the card.
					progressContainer.setCardBackgroundColor(ColorUtils.blendARGB(headerItem.backgroundColor, Color.WHITE, 0.4f))
					progressView.setBackgroundColor(ColorUtils.blendARGB(headerItem.backgroundColor, Color.BLACK, 0.3f))
					progressView.visible(true)
					progressContainer.visible(true)

					TextViewCompat.setTextAppearance(tvProgress, R.style.TextAppearance_Main_Bold_Title)
					tvProgress.text = headerItem.dollars

					val c = ConstraintSet()
					c.clone(progressLayout)
					// Sets the bar's width as a fraction of `progressLayout`'s width, so a
					// progress of 0.25 fills a quarter of it.
					c.constrainPercentWidth(progressView.id, headerItem.progress)
					c.applyTo(progressLayout)
				}
				ProgramStatus.SCANNING -> {
					progressContainer.setCardBackgroundColor(ColorUtils.blendARGB(headerItem.backgroundColor, Color.BLACK, 0.3f))
					progressView.invisible()
					// The card appears only when both the item's own flag and the remote receipt
					// setting are true.
					progressContainer.visible(headerItem.showScanning && RemoteConfigManager.isReceiptEnabled)

					TextViewCompat.setTextAppearance(tvProgress, R.style.TextAppearance_Main_Book_Body)
					tvProgress.text = itemView.context.getString(R.string.upload_receipts)
				}
				ProgramStatus.ORDERING -> {
					progressContainer.setCardBackgroundColor(ColorUtils.blendARGB(headerItem.backgroundColor, Color.BLACK, 0.3f))
					progressView.invisible()
					progressContainer.visible(true)
					TextViewCompat.setTextAppearance(tvProgress, R.style.TextAppearance_Main_Book_Body)
					tvProgress.text = itemView.context.getString(R.string.get_my_gift_card)
				}
				else -> {}
			}

			// Close button, shown only while scanning
			btnClose.visible(headerItem.status == ProgramStatus.SCANNING)
			// Tinting the close icon with the header text color keeps it readable on the program's
			// background.
			btnClose.setColorFilter(headerItem.textColor)
			// Listeners are reassigned on every bind because recycled holders must not keep
			// callbacks tied to a previous entry.
			btnClose.setOnClickListener {
				closeListener()
			}

			// Static bindings
			progressContainer.strokeColor = headerItem.strokeColor
			progressContainer.setOnClickListener {
				onMainButtonClick()
			}

			tvBody.text = headerItem.text
			tvBody.setTextColor(headerItem.textColor)
			tvProgress.setTextColor(headerItem.textColor)

			ivLogo.loadFromUrl(headerItem.logo)
		}
	}

	inner class FinishedViewHolder(itemView: View): BaseViewHolder<ProgramHeaderWrapper>(itemView) {
		// Views
		private var ivFeedLogo: ImageView = itemView.findViewById(R.id.ivFeedLogo)
		private var ivRepeat: ImageView = itemView.findViewById(R.id.ivRepeat)
		private var ivSharingFacebook: ImageView = itemView.findViewById(R.id.ivSharingFacebook)
		private var ivSharingTwitter: ImageView = itemView.findViewById(R.id.ivSharingTwitter)
		private var ivSharingGeneral: ImageView = itemView.findViewById(R.id.ivSharingGeneral)
		private var tvBody: TextView = itemView.findViewById(R.id.tvFeedModelBody)

		override fun bind(position: Int) {
			// Completed campaigns show a repeat button and sharing targets instead of the title
			// and body text.
			val feedItem = collection[position] as FeedItemEntity

			// Repeat button
			ivRepeat.apply {
				// The repeat icon is resized to 75.px on every bind, regardless of the size set in
				// its layout.
				this.layoutParams.width = 75.px
				this.layoutParams.height = 75.px
				invalidate()
			}
			ivRepeat.setOnClickListener {
				clickListener(feedItem)
			}

			ivFeedLogo.loadFromUrl(feedItem.feedimageurl)

			// No body
			tvBody.invisible()

			// Sharing
			ivSharingFacebook.setOnClickListener {
				// Each sharing icon passes the same item with a different sharing type, leaving
				// the actual sharing to the owner.
				shareListener(feedItem, FeedSharingType.FACEBOOK)
			}
			ivSharingTwitter.setOnClickListener {
				shareListener(feedItem, FeedSharingType.TWITTER)
			}
			ivSharingGeneral.setOnClickListener {
				shareListener(feedItem, FeedSharingType.GENERAL)
			}
		}
	}

	inner class FeedViewHolder(itemView: View): BaseViewHolder<ProgramHeaderWrapper>(itemView) {
			// Views
		private var ivFeedLogo: ImageView = itemView.findViewById(R.id.ivFeedLogo)
		private var tvTitle: TextView = itemView.findViewById(R.id.tvFeedModelTitle)
		private var tvBody: TextView = itemView.findViewById(R.id.tvFeedModelBody)


		override fun bind(position: Int) {
			// Active campaigns open through `clickListener` when the whole card is tapped.
			val feedItem = collection[position] as FeedItemEntity

			itemView.setOnClickListener {
				clickListener(feedItem)
			}

			ivFeedLogo.loadFromUrl(feedItem.feedimageurl)
			tvTitle.text = feedItem.feedtext
			tvBody.invisible()

			// If the title's params are not margin params, the cast gives null and the margins are
			// left as the layout defined them.
			val params = tvTitle.layoutParams as? ViewGroup.MarginLayoutParams
			if (params != null) {
				params.setMargins(16.px, 16.px, 16.px, 16.px)
				// Changing margins does not trigger a new layout pass by itself, so
				// `requestLayout` is needed for them to take effect.
				tvTitle.requestLayout()
			}
		}
	}


	// Companion
	companion object {
		/**
		 * These values link `getItemViewType` to `onCreateViewHolder`, so every constant returned
		 * there must have a branch there.
		 */
		const val TYPE_HEADER = 0
		const val TYPE_ENGAGEMENT = 1
		const val TYPE_FINISHED = 2
	}
}
