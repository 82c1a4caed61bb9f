/*
 * Backs a feed list of survey entries, each pairing an enabled flag with a SurveyContentType whose
 * view supplies the name, image and sort index. The list is kept in the inherited collection:
 * initWithNone seeds it with a placeholder, compareSurveys replaces it when a different set of
 * types arrives, and sortContent orders it by index. Each entry is bound by a single-row or tile
 * holder built from the shared web layouts.
 */
package com.renbenia.standalone.features.feed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.inflate
import com.renbenia.standalone.core.extension.visible
import com.renbenia.standalone.features.models.SurveyContentType
import com.renbenia.standalone.features.models.SurveyContentView

class SurveyAdapter : BaseFeedContentAdapter<SurveyContentView>() {

    /**
     * Leaves one disabled NONE entry, which the tile holder draws as the "nothing available"
     * state, and sets containsNone alongside it.
     */
    override fun initWithNone() {
        containsNone = true
        collection = arrayListOf(SurveyContentView(false, SurveyContentType.NONE))
    }

    /**
     * Delegates to the inherited three-argument overload, matching the stored entry by type and
     * passing the entry's own enabled flag.
     */
    override fun updateView(view: SurveyContentView) {
        this.updateView(view, view.enabled) { it.type == view.type }
    }

    /**
     * Redraws only the first entry with this type; when no entry has it, indexOfFirst gives -1 and
     * nothing is notified.
     */
    fun notifyItemUpdated(type: SurveyContentType) {
        val index = collection.indexOfFirst { it.type == type }
        if (index != -1) notifyItemChanged(index)
    }

    /**
     * An empty list returns at once, so the current entries, including a NONE placeholder, stay as
     * they are.
     */
    fun compareSurveys(list: List<SurveyContentType>) {
        if (list.isEmpty()) return
        val currentSurvies = this.collection.map { it.type }
        // The incoming list is compared as given, but the current types are sorted by view index
        // first. For example, stored types with indices 2 and 1 give the order 1, 2, so an
        // incoming list in the order 1, 2 changes nothing. Any other difference rebuilds the
        // collection as enabled entries in the incoming order and redraws the whole list.
        if (list != currentSurvies.sortedBy { it.view.index }) {
            this.collection.clear()
            list.forEach {
                this.collection.add(SurveyContentView(true, it))
            }
            this.notifyDataSetChanged()
        }
    }

    /**
     * A list with zero or one entries is already in order, so it is left untouched.
     */
    override fun sortContent() {
        if (this.collection.size > 1) this.collection.sortBy { it.type.view.index }
    }

    override fun singleHolder(parent: ViewGroup): SingleViewHolder {
        return SingleViewHolder(parent.inflate(R.layout.model_web_single))
    }

    override fun doubleHolder(parent: ViewGroup): DoubleViewHolder {
        return DoubleViewHolder(parent.inflate(R.layout.model_web_double))
    }

    /**
     * Every holder gets the same click callback and fallback text from the base adapter.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<SurveyContentView>, position: Int) {
        holder.bind(collection[position], clickListener, noAvailableWebText)
    }

    /**
     * Row layout: shows the type's name string and image, with the badge shown only for the two
     * offerwall types.
     */
    class SingleViewHolder(itemView: View) : BaseViewHolder<SurveyContentView>(itemView) {
        override fun bind(
            webView: SurveyContentView,
            clickListener: ((SurveyContentView) -> Unit),
            noAvailableWebText: String
        ) {
            itemView.apply {
                findViewById<TextView>(R.id.tvSubbody).text = resources.getString(webView.type.view.name)
                findViewById<ImageView>(R.id.ivWebSingleImage).setImageResource(webView.type.view.getImage())
                // visible() receives true for the two offerwall types and false for every other
                // type.
                findViewById<View>(R.id.ivSurveyBadge).visible(
                    webView.type == SurveyContentType.TAPJOY_OFFERWALL
                            || webView.type == SurveyContentType.IRONSOURCE_OFFERWALL
                )
                setOnClickListener { clickListener(webView) }
            }
        }
    }

    /**
     * Tile layout, the only one that renders the NONE placeholder differently from a real survey
     * type.
     */
    class DoubleViewHolder(itemView: View) : BaseViewHolder<SurveyContentView>(itemView) {

        override fun bind(
            webView: SurveyContentView,
            clickListener: ((SurveyContentView) -> Unit),
            noAvailableWebText: String
        ) {
            itemView.apply {
                findViewById<ImageView>(R.id.ivWebTileImage).setImageResource(webView.type.view.getImage())
                // NONE has no name of its own to show, so the adapter-wide fallback text is used
                // in its place.
                val noAvailableWebTextStr = if (webView.type == SurveyContentType.NONE) noAvailableWebText
                else resources.getString(webView.type.view.name)
                findViewById<TextView>(R.id.tvNoWebAvailableTxt).text = noAvailableWebTextStr
                findViewById<View>(R.id.ivSurveyBadge).visible(
                    webView.type == SurveyContentType.TAPJOY_OFFERWALL
                            || webView.type == SurveyContentType.IRONSOURCE_OFFERWALL
                )
                // The gradient overlay and the empty-state fill view are toggled by the same NONE
                // test with opposite results, so exactly one of the two is visible.
                findViewById<View>(R.id.vGradient).visible(webView.type != SurveyContentType.NONE)
                findViewById<View>(R.id.noWebContentFillView).visible(webView.type == SurveyContentType.NONE)
                findViewById<TextView>(R.id.tvNoWebAvailableTxt).text = noAvailableWebTextStr
                setOnClickListener { clickListener(webView) }
            }
        }
    }
}
