/*
 * Shows a one-question poll: an image and title above a list of answer texts, and a hidden result
 * card listing the answers through the injected ResultAdapter. Tapping an answer swaps the choice
 * card for the result card, marks that answer correct and hands the list back to the adapter.
 * After setup, both list heights are set from their item counts and capped at fixed pixel values.
 */
package com.renbenia.standalone.features.engagements

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.invisible
import com.renbenia.standalone.core.extension.loadFromUrl
import com.renbenia.standalone.core.extension.visible
import com.renbenia.standalone.features.utils.getPx
import com.google.android.material.card.MaterialCardView
import org.koin.android.ext.android.inject

class ChooseFragmentV : BaseEngagementFragmentV(R.layout.fragment_choosev) {
    private lateinit var listView: ListView
    private lateinit var ivChoose: AppCompatImageView
    private lateinit var tvChooseTitle: TextView
    private lateinit var tvResultTitle: TextView
    private lateinit var resultContainer: MaterialCardView
    private lateinit var chooseContainer: MaterialCardView
    private lateinit var rvResults: RecyclerView

    private val resultAdapter: ResultAdapter by inject()

    /**
     * This order sets both the ListView rows and the result rows, so a click position indexes
     * straight into this list.
     */
    var results = listOf(
            ResultView("Yes!", 80, false),
            ResultView("NO", 5, false),
            ResultView("Very", 10, false),
            ResultView("So-so", 15, false)
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        listView = view.findViewById(R.id.chooseList)
        ivChoose = view.findViewById(R.id.ivChoose)
        tvChooseTitle = view.findViewById(R.id.tvChooseTitle)
        tvResultTitle = view.findViewById(R.id.tvResultTitle)
        resultContainer = view.findViewById(R.id.resultContainer)
        chooseContainer = view.findViewById(R.id.chooseContainer)

        rvResults = view.findViewById<RecyclerView>(R.id.rvResults).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity)

            adapter = resultAdapter
        }

        tvChooseTitle.text = "Do you like earn with Dabbl?"
        tvResultTitle.text = "Do you like earn with Dabbl?"

        val imageUrl = "https://assets.example/images/" +
                "9c116a20-9c04-11e9-9125-2f426895970e/large.jpg"

        ivChoose.loadFromUrl(imageUrl)

        // The ListView only gets the answer texts; the ResultView objects stay in results for the
        // result card.
        listView.adapter = ArrayAdapter(
                requireContext(),
                R.layout.model_choose_text,
                results.map { it.text }
        )

        resultAdapter.collection = results

        listView.setOnItemClickListener { adapterView, itemView, i, l ->
            resultContainer.visible()
            chooseContainer.invisible()

            // Flags set by earlier taps stay set, so each tapped answer remains marked; the same
            // list is reassigned so the adapter receives its updated state.
            results[i].correct = true
            resultAdapter.collection = results
        }

        loadBackgroundImage(imageUrl)
        // Runs after both adapters are attached, because the two height helpers read item counts
        // from them.
        setListViewHeightBasedOnChildren()
        setRvHeightBasedOnChildren()
    }

    /**
     * Allows getPx(40) per row plus dividers between rows, e.g. four rows, no padding, 2px
     * dividers gives 4*getPx(40)+6, capped at getPx(250); returns null and resizes nothing if no
     * adapter is set.
     */
    private fun setListViewHeightBasedOnChildren() = listView.adapter?.run {
        var totalHeight = listView.paddingTop + listView.paddingBottom

        for (i in 0 until count) totalHeight += getPx(40)

        totalHeight += listView.dividerHeight * (count - 1)

        listView.layoutParams.height =
                if (totalHeight >= getPx(250)) getPx(250) else totalHeight
    }

    /**
     * Allows getPx(55)+getPx(16) per result, so four results give 4*(getPx(55)+getPx(16)) plus
     * padding, capped at getPx(350).
     */
    private fun setRvHeightBasedOnChildren() {
        var totalHeight = rvResults.paddingTop + rvResults.paddingBottom

        resultAdapter.collection.forEach {
            totalHeight += getPx(55) + getPx(16)
        }

        rvResults.layoutParams.height =
                if (totalHeight >= getPx(350)) getPx(350) else totalHeight
    }
}
