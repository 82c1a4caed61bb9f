/*
 * Shows a dialog that cannot be cancelled, with a title and a list of ResultView items, and closes
 * only through its Done button. The caller sets title and results before the dialog is created.
 * onCreateDialog copies them into the view and the adapter, then sets the list height from the
 * item count.
 */
package com.renbenia.standalone.features.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.features.engagements.ResultAdapter
import com.renbenia.standalone.features.engagements.ResultView
import com.renbenia.standalone.features.utils.getPx
import com.google.android.material.button.MaterialButton

class ChooseResultDialog : BaseDialogFragment() {

    private lateinit var rvResults: RecyclerView

    /**
     * Read only in onCreateDialog, so it must be set before the dialog is shown, and later changes
     * are not applied.
     */
    var title = String.empty()

    var results: List<ResultView> = emptyList()

    private val resultAdapter = ResultAdapter()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = View.inflate(context, R.layout.dialog_choose_result, null)

        val dialog = AlertDialog.Builder(requireContext()).setView(view).setCancelable(false).create()

        view.findViewById<MaterialButton>(R.id.btnDone).setOnClickListener { dismiss() }

        view.findViewById<TextView>(R.id.tvResultTitle).setText(title)

        view.findViewById<RecyclerView>(R.id.rvResults).apply {
            setHasFixedSize(true)
            adapter = this@ChooseResultDialog.resultAdapter
            layoutManager = LinearLayoutManager(requireActivity())
            // Kept so that setRvHeightBasedOnChildren can read its padding and set its height.
            this@ChooseResultDialog.rvResults = this
        }

        // The adapter must hold the items before the height step, because that step counts
        // resultAdapter.collection.
        resultAdapter.collection = results
        setRvHeightBasedOnChildren()

        return dialog
    }

    /**
     * Estimates the list height as the padding plus getPx(55) + getPx(16) per item, capped at
     * getPx(350) so longer lists scroll. For example, five items with no padding need about 5 ×
     * (55 + 16) = 355 before conversion, which passes the cap, so the height is getPx(350).
     */
    private fun setRvHeightBasedOnChildren() {
        var totalHeight = rvResults.paddingTop + rvResults.paddingBottom
        repeat(resultAdapter.collection.size) {
            totalHeight += getPx(55) + getPx(16)
        }

        rvResults.layoutParams.height = if (totalHeight >= getPx(350)) getPx(350) else totalHeight
    }
}
