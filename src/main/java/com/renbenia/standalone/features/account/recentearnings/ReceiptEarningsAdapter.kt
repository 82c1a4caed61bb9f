/*
 * Shows a list of receipt earnings in a RecyclerView, with one row per entity inflated from
 * model_receipt_earning. Assigning collection refreshes the whole list. onBindViewHolder then
 * hands each entity to its ViewHolder, which writes the retailer, points amount, time and date
 * into the row's text views.
 */
package com.renbenia.standalone.features.account.recentearnings

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.inflate
import com.renbenia.standalone.core.extension.toPoints
import com.renbenia.standalone.features.entities.ReceiptEarningsEntity
import com.renbenia.standalone.features.utils.UserUtils
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.properties.Delegates

class ReceiptEarningsAdapter : RecyclerView.Adapter<ReceiptEarningsAdapter.ViewHolder>() {

    /**
     * Any assignment, even of an equal list, calls notifyDataSetChanged, so every visible row is
     * rebound and no per-item change animations run.
     */
    internal var collection: List<ReceiptEarningsEntity> by Delegates.observable(emptyList()) { _, _, _ ->
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(parent.inflate(R.layout.model_receipt_earning))

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val earnings = collection[position]
        viewHolder.bind(earningsView = earnings)
    }

    override fun getItemCount(): Int = collection.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each holder owns its formatters, and Locale.US fixes month-first dates and the AM/PM
         * marker whatever the device locale. Because hh is a 12-hour clock, 14:05 renders as 02:05
         * PM.
         */
        private val dateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        private val hoursFormat = SimpleDateFormat("hh:mm aa", Locale.US)

        private var tvDate: TextView = itemView.findViewById(R.id.tvDate)
        private var tvRetailer: TextView = itemView.findViewById(R.id.tvRetailer)
        private var tvEarned: TextView = itemView.findViewById(R.id.tvEarned)
        private var tvEarningsHours: TextView = itemView.findViewById(R.id.tvEarningsHours)
        private var tvRetailerDetailed: TextView = itemView.findViewById(R.id.tvRetailerDetailed)
        private var tvEarningsDetailed: TextView = itemView.findViewById(R.id.tvEarningsDetailed)
        private var retailerContainer: LinearLayout = itemView.findViewById(R.id.retailerContainer)

        internal fun bind(earningsView: ReceiptEarningsEntity) {
            tvRetailer.text = earningsView.retailer
            tvEarned.text = UserUtils.formatCurrency(earningsView.value.toPoints()) + " pts"
            tvEarningsHours.text = hoursFormat.format(earningsView.date)
            tvRetailer.text = earningsView.source
            tvDate.text = dateFormat.format(earningsView.date)
        }
    }
}
