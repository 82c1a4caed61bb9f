/*
 * Shows affiliates in a RecyclerView, one row per AffiliateEntity with its brand image loaded from
 * a URL and its main text. Rows come from the collection property, and taps are routed to
 * clickListener. A new list should be assigned to collection rather than changed in place, because
 * only assignment redraws the rows.
 */
package com.renbenia.standalone.features.feed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.inflate
import com.renbenia.standalone.core.extension.loadFromUrl
import com.renbenia.standalone.features.user.AffiliateEntity

import kotlin.properties.Delegates

class AffiliateAdapter : RecyclerView.Adapter<AffiliateAdapter.ViewHolder>() {

    /**
     * Any assignment redraws every row through notifyDataSetChanged, even when the new list equals
     * the old one.
     */
    internal var collection: List<AffiliateEntity> by Delegates.observable(emptyList()) { _, _, _ ->
        notifyDataSetChanged()
    }

    /**
     * Does nothing by default. Each bind captures the listener current at that moment, so rows
     * already on screen keep the old listener until they are bound again.
     */
    internal var clickListener: (AffiliateEntity) -> Unit = { _ -> }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(parent.inflate(R.layout.model_feed_affiliate))

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) =
        viewHolder.bind(collection[position], clickListener)

    override fun getItemCount() = collection.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(affiliateView: AffiliateEntity, clickListener: (AffiliateEntity) -> Unit) {
            val ivAffiliate = itemView.findViewById<ImageView>(R.id.ivAffiliate)
            ivAffiliate.loadFromUrl(affiliateView.brandImageURL)
            val tvAffiliate = itemView.findViewById<TextView>(R.id.tvAffiliate)
            tvAffiliate.text = affiliateView.mainText
            // Set again on every bind, so a recycled row reports the entity it shows now.
            itemView.setOnClickListener { clickListener(affiliateView) }
        }
    }
}
