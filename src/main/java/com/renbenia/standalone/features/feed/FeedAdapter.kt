/*
 * Shows a feed of campaign items and referral rows in a RecyclerView, choosing one of three
 * layouts per row. Binding an active item stores its tracking HTML with its WebView, and starts an
 * OM session, in two maps keyed by item id. handleItemVisibility later loads that HTML and records
 * the OM impression for items the caller reports as visible, then removes both entries. onClear
 * ends every stored session without firing it. The listener properties let the host screen react
 * to taps, shares and the referral row.
 */
package com.renbenia.standalone.features.feed

import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.core.extension.inflate
import com.renbenia.standalone.core.extension.loadFromUrl
import com.renbenia.standalone.core.extension.visible
import com.renbenia.standalone.features.PreloadedData
import com.renbenia.standalone.features.entities.FeedItemEntity
import com.renbenia.standalone.features.entities.OMDetailsEntity
import com.renbenia.standalone.features.utils.UserUtils
import com.renbenia.standalone.managers.OMManager
import com.google.android.material.button.MaterialButton

import kotlin.math.absoluteValue
import kotlin.properties.Delegates

class FeedAdapter : RecyclerView.Adapter<FeedAdapter.BaseViewHolder<FeedReferralWrapper>>() {

    /**
     * Only assigning a new list triggers notifyDataSetChanged; changing the list in place does
     * not, so removeReferral and updateItem send their own targeted notifications.
     */
    internal var collection: MutableList<FeedReferralWrapper> by Delegates.observable(mutableListOf()) { _, _, _ ->
        notifyDataSetChanged()
    }
    internal var clickListener: (FeedItemEntity) -> Unit = {}
    internal var shareListener: (FeedItemEntity, FeedSharingType) -> Unit = { _, _ -> }
    internal var referralCloseListener: () -> Unit = {}
    internal var referralListener: () -> Unit = {}

    /**
     * Holds the finished HTML and the WebView it should load into, keyed by item id.
     * SimpleViewHolder binds fill it, and handleItemVisibility or onClear empties it.
     */
    private val webViewList = hashMapOf<String, Pair<String, WebView>>()
    /**
     * Holds OM managers whose session started at bind, keyed by item id; every path that removes
     * an entry also calls onFinish on it.
     */
    private val omList = hashMapOf<String, OMManager>()

    override fun getItemCount() = collection.size

    /**
     * The referral flag is checked first, and any row that is not a referral is read as a
     * FeedItemEntity to check whether its campaign is complete.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            collection[position].isReferral -> TYPE_REFERRAL
            (collection[position] as FeedItemEntity).campaignComplete -> TYPE_FINISHED
            else -> TYPE_SIMPLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<FeedReferralWrapper> {
        return when (viewType) {
            TYPE_SIMPLE -> SimpleViewHolder(parent.inflate(R.layout.model_feed))
            TYPE_FINISHED -> FinishedViewHolder(parent.inflate(R.layout.model_feed_finished))
            TYPE_REFERRAL -> ReferralViewHolder(parent.inflate(R.layout.model_feed_referral))
            else -> throw IllegalArgumentException("bad view holder type")
        }
    }

    /**
     * Holders fetch their own item from collection by position, so the list must not change
     * between the notify call and the bind.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<FeedReferralWrapper>, position: Int) {
        holder.bind(position)
    }

    /**
     * Removes only the first referral row, and does nothing if there is none.
     */
    fun removeReferral() {
        val index = collection.indexOfFirst { it.isReferral }
        if (index != -1) {
            collection.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * Matches by id, so the new object replaces the old one even if other fields differ. An id
     * that is not in the list is ignored.
     */
    fun updateItem(feedItem: FeedItemEntity) {
        val index = collection.indexOfFirst { it is FeedItemEntity && it.id == feedItem.id }
        if (index != -1) {
            collection[index] = feedItem
            notifyItemChanged(index)
        }
    }

    // Fires the pending DCM and OM tags of the visible items, once per item.
    @Synchronized
    fun handleItemVisibility(startIndex: Int, endIndex: Int) {
        // Returns only when both bounds are below 1; endIndex is exclusive, so (0, 3) checks rows
        // 0, 1 and 2, while (0, 0) does nothing.
        if (startIndex < 1 && endIndex < 1) return
        for (index in startIndex until endIndex) {
            // The pass ends at the first index that reaches the list size.
            if (collection.size <= index.absoluteValue) return
            val feedView = collection[index]
            // A referral or other non-feed row is skipped, and the pass goes on with the items
            // after it.
            if (feedView !is FeedItemEntity) continue
            // A finished campaign ends the whole pass, so later rows in the range get no tags on
            // this call.
            if (feedView.campaignComplete) break
            if (!feedView.dcmTagFired) {
                // Loading the stored page is what fires the tag. dcmTagFired is set later by the
                // WebViewClient's onPageFinished, not here, and a missing entry does nothing.
                webViewList[feedView.id]?.second?.loadData(webViewList[feedView.id]?.first, "text/html", null)
            }
            if (!feedView.omTagFired) {
                omList[feedView.id]?.let {
                    it.onImpression()
                    it.onFinish()
                    feedView.omTagFired = true
                    // Marks only the first PreloadedData entry with the same id.
                    PreloadedData.feedItemList.firstOrNull { omItem -> omItem.id == feedView.id }?.omTagFired = true
                }
            }
            // Entries are dropped after one pass, so an item fires again only if a new bind
            // registers it. A session left unfired ends here.
            webViewList.remove(feedView.id)
            omList.remove(feedView.id)?.onFinish()
        }
    }

    /**
     * Drops pending tags and ends pending sessions without firing them.
     */
    fun onClear() {
        // WebViews keep whatever page they already have; only the pending HTML is dropped.
        webViewList.clear()
        omList.values.forEach { it.onFinish() }
        omList.clear()
    }

    /**
     * bind receives only a position, and each subclass reads the adapter's collection itself.
     */
    abstract class BaseViewHolder<ReferralWrapper> constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(position: Int)
    }

    inner class SimpleViewHolder constructor(itemView: View) : BaseViewHolder<FeedReferralWrapper>(itemView) {
        private val wvDcmHolder: WebView = itemView.findViewById(R.id.wvDcmHolder)
        private val ivFeedLogo: ImageView = itemView.findViewById(R.id.ivFeedLogo)
        private val tvTitle: TextView = itemView.findViewById(R.id.tvFeedModelTitle)
        private val tvBody: TextView = itemView.findViewById(R.id.tvFeedModelBody)

        override fun bind(position: Int) {
            val feedItem = collection[position] as FeedItemEntity

            itemView.setOnClickListener { clickListener(feedItem) }

            ivFeedLogo.loadFromUrl(feedItem.feedimageurl)
            tvTitle.text = feedItem.feedtext
            // Fills the R.string.from format with the brand name.
            tvBody.text = String.format(itemView.context.getString(R.string.from), feedItem.brandName)

            configureWebView(feedItem, wvDcmHolder)
        }

        /**
         * Uses only tags whose verify is false and whose type is "feed". Each becomes an
         * OMDetailsEntity, and their tag strings are joined in order into one string; for example,
         * two tags "a" and "b" give "ab".
         */
        private fun configureWebView(feedView: FeedItemEntity, webView: WebView) {
            var tagUrl: String = String.empty()
            val listOMTags = arrayListOf<OMDetailsEntity>()
            feedView.tags.filter { !it.verify && it.type == "feed" }.forEach {
                listOMTags.add(OMDetailsEntity(it.tag, it.vendorKey, it.parameters))
                tagUrl += it.tag
            }
            // With no matching tags, or after the tag has fired, no page is stored, but the OM
            // session below still starts.
            if (tagUrl.isNotEmpty() && !feedView.dcmTagFired) {
                // Replaces every "[timestamp]" placeholder with the current epoch milliseconds, so
                // each bind yields a new value.
                tagUrl = tagUrl.replace("[timestamp]", System.currentTimeMillis().toString())
                val html = "<!DOCTYPE html><html><body><dcm></body></html>"
                // The joined tag markup becomes the page body.
                val finalHtml = html.replace("<dcm>", tagUrl)

                webView.bringToFront()
                // Nothing loads yet; the page waits until handleItemVisibility sees the row. A
                // later bind for the same id overwrites this entry.
                webViewList[feedView.id] = Pair(finalHtml, webView)

                webView.webViewClient = object : WebViewClient() {
                    // Each bind installs a new client, so the single reload allowance resets with
                    // every bind.
                    private var reloaded = false

                    // Any resource error stops the page, and the first one reloads it.
                    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                        view.stopLoading()
                        if (!reloaded) {
                            reloaded = true
                            view.reload()
                        }
                    }

                    // Runs for any page the WebView reports as finished, and mirrors the flag to
                    // every PreloadedData entry with this id.
                    override fun onPageFinished(view: WebView?, url: String?) {
                        feedView.dcmTagFired = true
                        PreloadedData.feedItemList.filter { it.id == feedView.id }.forEach { it.dcmTagFired = true }
                    }
                }
            }

            // The session starts at bind time. The impression is recorded only when the item
            // becomes visible, and a rebind ends and replaces the stored manager for that id.
            val omManager = OMManager(listOMTags, false)
            // The item's logo is the view the OM session measures.
            omManager.withAdView(ivFeedLogo)
            omManager.startSession()
            omList.put(feedView.id, omManager)?.onFinish()
        }

    }

    /**
     * Shows a completed campaign with a repeat action, share buttons and the amount earned.
     */
    inner class FinishedViewHolder constructor(itemView: View) : BaseViewHolder<FeedReferralWrapper>(itemView) {
        private val ivFeedLogo: ImageView = itemView.findViewById(R.id.ivFeedLogo)
        private val ivRepeat: ImageView = itemView.findViewById(R.id.ivRepeat)
        private val ivSharingFacebook: ImageView = itemView.findViewById(R.id.ivSharingFacebook)
        private val ivSharingTwitter: ImageView = itemView.findViewById(R.id.ivSharingTwitter)
        private val ivSharingGeneral: ImageView = itemView.findViewById(R.id.ivSharingGeneral)
        private val tvBody: TextView = itemView.findViewById(R.id.tvFeedModelBody)
        private val tvFeedEarned: TextView = itemView.findViewById(R.id.tvFeedEarned)

        override fun bind(position: Int) {
            val feedItem = collection[position] as FeedItemEntity

            ivRepeat.setOnClickListener { clickListener(feedItem) }
            ivFeedLogo.loadFromUrl(feedItem.feedimageurl)
            tvBody.text = String.format(itemView.context.getString(R.string.from), feedItem.brandName)
            // Multiplies totalValue by 1000 before UserUtils.formatCurrency, then appends "pts".
            tvFeedEarned.text = String.format("%spts", UserUtils.formatCurrency(feedItem.totalValue.times(1000)))
            // Hidden when totalValue is zero or negative.
            tvFeedEarned.visible(feedItem.totalValue > 0)
            ivSharingFacebook.setOnClickListener { shareListener(feedItem, FeedSharingType.FACEBOOK) }
            ivSharingTwitter.setOnClickListener { shareListener(feedItem, FeedSharingType.TWITTER) }
            ivSharingGeneral.setOnClickListener { shareListener(feedItem, FeedSharingType.GENERAL) }
        }

    }

    /**
     * Carries no item data and looks up its two buttons on each bind.
     */
    inner class ReferralViewHolder constructor(itemView: View) : BaseViewHolder<FeedReferralWrapper>(itemView) {

        override fun bind(position: Int) {
            itemView.findViewById<ImageView>(R.id.ivClose).setOnClickListener { referralCloseListener() }
            itemView.findViewById<MaterialButton>(R.id.btnRefer).setOnClickListener { referralListener() }
        }

    }

    /**
     * Returned by getItemViewType and matched in onCreateViewHolder; any other value throws there.
     */
    companion object {
        const val TYPE_SIMPLE = 0
        const val TYPE_FINISHED = 1
        const val TYPE_REFERRAL = 2
    }

}
