/*
 * A RecyclerView adapter that shows a list of ResultView rows, each as a text, a percent label and
 * a progress bar. Assigning a new list redraws every row. Each row's colours depend only on
 * whether it was chosen.
 */
package com.renbenia.standalone.features.engagements

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.inflate

import kotlin.properties.Delegates

class ResultAdapter : RecyclerView.Adapter<ResultAdapter.ViewHolder>() {

    /**
     * Only reassigning the list notifies the view, even when the new list is equal. Changing
     * fields of items in place does not redraw.
     */
    internal var collection: List<ResultView> by Delegates.observable(emptyList()) { _, _, _ ->
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = parent.inflate(R.layout.model_choose_result)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(collection[position])
    }

    override fun getItemCount(): Int {
        return collection.count()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tvResult: TextView = itemView.findViewById(R.id.tvResult)
        val tvResultPercent: TextView = itemView.findViewById(R.id.tvResultPercent)
        val pbResult: ProgressBar = itemView.findViewById(R.id.pbResult)

        fun bind(resultView: ResultView) {
            tvResult.text = resultView.text
            // The same value feeds the label and the bar, with no clamping here. For example, 45
            // shows "45%" and a bar at 45.
            tvResultPercent.text = "${resultView.progress}%"
            pbResult.progress = resultView.progress
            // Both branches set both colours because holders are reused for other rows; without
            // this, a row would keep the previous row's colours.
            if (resultView.isChosen) {
                pbResult.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.green))
                tvResultPercent.setTextColor(ContextCompat.getColor(itemView.context, R.color.green))
            } else {
                pbResult.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.progress_tint_gray))
                tvResultPercent.setTextColor(ContextCompat.getColor(itemView.context, R.color.renbenia_dark))
            }
        }
    }
}
