/*
 * Shows eligible products in a RecyclerView, one row per entity. Assigning collection replaces the
 * whole list and redraws every row. onCreateViewHolder inflates the row layout, and each
 * ViewHolder fills in name, retailer, points and expiry from one entity when it is bound.
 */
package com.renbenia.standalone.features.account.program

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.core.extension.inflate
import com.renbenia.standalone.core.extension.toPoints
import com.renbenia.standalone.features.entities.EligibleProductEntity
import com.renbenia.standalone.features.utils.UserUtils
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.properties.Delegates

class ReceiptProductsAdapter : RecyclerView.Adapter<ReceiptProductsAdapter.ViewHolder>() {

    /**
     * Every assignment triggers notifyDataSetChanged, even when the new list equals the old one,
     * so rows are never updated one at a time.
     */
    internal var collection: List<EligibleProductEntity> by Delegates.observable(listOf()) { _, _, _ ->
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(parent.inflate(R.layout.model_receipt_products))

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) =
        viewHolder.bind(collection[position])

    override fun getItemCount(): Int = collection.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each holder creates its own formatter, so formatter instances are not shared across
         * rows.
         */
        val dateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US)

        private var tvProduct: TextView = itemView.findViewById(R.id.tvProduct)

        private var tvRetailer: TextView = itemView.findViewById(R.id.tvRetailer)

        private var tvPoints: TextView = itemView.findViewById(R.id.tvPoints)

        private var tvExpires: TextView = itemView.findViewById(R.id.tvExpires)

        fun bind(productsView: EligibleProductEntity) {
            tvProduct.text = productsView.name
            tvRetailer.text = productsView.retailer
            // A null valuePerUser is shown as 0.0. Otherwise the value passes through toPoints
            // before currency formatting.
            tvPoints.text = UserUtils.formatCurrency(productsView.valuePerUser?.toPoints() ?: 0.0)
            // A missing expiration date sets the text to blank, so a recycled row never keeps the
            // previous entity's date.
            tvExpires.text =
                if (productsView.expirationDate != null) dateFormat.format(productsView.expirationDate)
                else String.empty()
        }
    }
}
