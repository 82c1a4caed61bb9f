/*
 * Renders earnings rows of any EarningsView type in a RecyclerView and picks the row's look by
 * runtime type. Assigning collection refreshes all rows. Each bind sets the date, source and
 * points. A DabblEarningEntity row also shows its time of day. Every other type hides that field,
 * formats its source as a phone number, and shows a pending label instead of points when its value
 * is zero or below.
 */
package com.renbenia.standalone.features.account.recentearnings

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.inflate
import com.renbenia.standalone.core.extension.toPoints
import com.renbenia.standalone.core.extension.visible
import com.renbenia.standalone.features.user.DabblEarningEntity
import com.renbenia.standalone.features.utils.UserUtils
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.properties.Delegates

class DabblEarningsAdapter : RecyclerView.Adapter<DabblEarningsAdapter.ViewHolder>() {

    /**
     * Any assignment redraws all rows through notifyDataSetChanged.
     */
    internal var collection: List<EarningsView> by Delegates.observable(listOf()) { _, _, _ ->
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(parent.inflate(R.layout.model_earnings))

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) =
        viewHolder.bind(collection[position])

    override fun getItemCount(): Int = collection.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val dateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US)

        val hoursFormat = SimpleDateFormat("hh:mm aa", Locale.US)

        private var tvDate: TextView = itemView.findViewById(R.id.tvDate)

        private var tvSource: TextView = itemView.findViewById(R.id.tvSource)

        private var tvEarned: TextView = itemView.findViewById(R.id.tvEarned)

        private var tvEarningsHours: TextView = itemView.findViewById(R.id.tvEarningsHours)

        fun bind(earningsView: EarningsView) {
            tvSource.text = earningsView.source
            // This is the default text, which the non-Dabbl branch may replace with the pending
            // label.
            tvEarned.text = "${UserUtils.formatCurrency(earningsView.value.toPoints())} pts"

            if (earningsView is DabblEarningEntity) {
                (tvEarningsHours).text = hoursFormat.format(earningsView.date)
                tvEarningsHours.visible()
                tvSource.text = earningsView.source
            } else {
                // INVISIBLE, unlike GONE, keeps the field's layout space while hiding it.
                tvEarningsHours.visibility = View.INVISIBLE
                tvSource.text = UserUtils.formatPhoneNumber(earningsView.source)
                // For example, a value of 0.0 or -5.0 shows the pending string instead of "0 pts".
                if (earningsView.value <= 0) {
                    tvEarned.text = itemView.resources.getString(R.string.pending)
                }
            }
            tvDate.text = dateFormat.format(earningsView.date)
        }
    }
}
