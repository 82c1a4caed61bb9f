/*
 * Shows scanned products in a RecyclerView, one row per product with its quantity and name. Each
 * row is inflated from model_captured_product, and ViewHolder.bind fills it from the product at
 * that position.
 */
package com.renbenia.standalone.features.dialogs.receiptCapture

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.inflate
import com.renbenia.standalone.features.entities.ScannedProduct

import kotlin.properties.Delegates

class CapturedProductsAdapter : RecyclerView.Adapter<CapturedProductsAdapter.ViewHolder>() {

    /**
     * Every assignment calls notifyDataSetChanged, even when the new list equals the old one. Rows
     * update only when a new list is assigned here, because changing the contents of the current
     * list sends no notification.
     */
    internal var collection: List<ScannedProduct> by Delegates.observable(emptyList()) { _, _, _ ->
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.model_captured_product))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(collection[position])
    }

    override fun getItemCount(): Int = collection.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tvQuantity: TextView = itemView.findViewById(R.id.tvQuantity)
        var tvProduct: TextView = itemView.findViewById(R.id.tvProduct)

        fun bind(product: ScannedProduct) {
            tvQuantity.text = product.quantity
            tvProduct.text = product.name
        }
    }
}
