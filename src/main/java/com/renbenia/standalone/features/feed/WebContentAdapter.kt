/*
 * Backs a feed list of web content entries, each pairing an enabled flag with a WebContentType
 * whose data holds the name, image and sort index. Entries live in the inherited collection:
 * initWithNone seeds it with a single placeholder, compareWeb swaps in a new set of types, and
 * sortContent orders it by data index. Rows and tiles are bound from the same web layouts the
 * survey list uses.
 */
package com.renbenia.standalone.features.feed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.inflate
import com.renbenia.standalone.core.extension.visible
import com.renbenia.standalone.features.models.WebContentType
import com.renbenia.standalone.features.models.WebContentView

class WebContentAdapter : BaseFeedContentAdapter<WebContentView>() {

    /**
     * Sorts ascending by data index; a list with zero or one entries is skipped.
     */
    override fun sortContent() {
        if (this.collection.size > 1) collection.sortBy { it.type.data.index }
    }

    /**
     * One disabled NONE entry marks the empty state, and containsNone is set with it.
     */
    override fun initWithNone() {
        containsNone = true
        collection = arrayListOf(WebContentView(false, WebContentType.NONE))
    }

    /**
     * An empty incoming list is ignored, so existing entries, including the placeholder, remain.
     */
    fun compareWeb(list: List<WebContentType>) {
        if (list.isEmpty()) return
        // Current types are sorted by data index before the comparison, while the incoming list is
        // not. Types with indices 3 and 0 read as 0, 3, so an incoming 0, 3 returns here. Any
        // difference clears the collection, refills it with enabled entries in the incoming order
        // and redraws the whole list.
        if (list == collection.map { it.type }.sortedBy { it.data.index }) return
        collection.clear()
        list.forEach { collection.add(WebContentView(true, it)) }
        notifyDataSetChanged()
    }

    /**
     * Finds the stored entry by type and hands the entry's enabled flag to the inherited overload.
     */
    override fun updateView(view: WebContentView) {
        this.updateView(view, view.enabled) { it.type == view.type }
    }

    override fun singleHolder(parent: ViewGroup): SingleViewHolder {
        return SingleViewHolder(parent.inflate(R.layout.model_web_single))
    }

    override fun doubleHolder(parent: ViewGroup): DoubleViewHolder {
        return DoubleViewHolder(parent.inflate(R.layout.model_web_double))
    }

    /**
     * Each holder receives the shared click callback and fallback text.
     */
    override fun onBindViewHolder(viewHolder: BaseViewHolder<WebContentView>, position: Int) {
        viewHolder.bind(collection[position], clickListener, noAvailableWebText)
    }

    /**
     * Row: the type's name string and image, with the whole row clickable.
     */
    class SingleViewHolder(itemView: View) : BaseViewHolder<WebContentView>(itemView) {
        override fun bind(
            webView: WebContentView,
            clickListener: (WebContentView) -> Unit,
            noAvailableWebText: String
        ) {
            itemView.apply {
                findViewById<TextView>(R.id.tvSubbody).text = resources.getString(webView.type.data.name)
                findViewById<ImageView>(R.id.ivWebSingleImage).setImageResource(webView.type.data.image)
                setOnClickListener { clickListener(webView) }
            }
        }
    }

    /**
     * Tile: swaps to the empty-state look when the entry is the NONE placeholder.
     */
    class DoubleViewHolder(itemView: View) : BaseViewHolder<WebContentView>(itemView) {
        override fun bind(
            webView: WebContentView,
            clickListener: (WebContentView) -> Unit,
            noAvailableWebText: String
        ) {
            itemView.apply {
                findViewById<ImageView>(R.id.ivWebTileImage).setImageResource(webView.type.data.image)
                // NONE shows the adapter-wide fallback text, since it has no name resource to look
                // up.
                val noAvailableWebTextStr =
                    if (webView.type == WebContentType.NONE) noAvailableWebText
                    else resources.getString(webView.type.data.name)
                findViewById<TextView>(R.id.tvNoWebAvailableTxt).text = noAvailableWebTextStr
                // The gradient and the empty fill view use opposite NONE tests, so only one of
                // them is visible.
                findViewById<View>(R.id.vGradient).visible(webView.type != WebContentType.NONE)
                findViewById<View>(R.id.noWebContentFillView).visible(webView.type == WebContentType.NONE)
                findViewById<TextView>(R.id.tvNoWebAvailableTxt).text = noAvailableWebTextStr
                setOnClickListener { clickListener(webView) }
            }
        }
    }
}
