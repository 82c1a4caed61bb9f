/*
 * Shows a titled list of results in a dialog that is built with setCancelable(false) and closed by
 * its Done button. The caller sets title and results before the dialog is created, because
 * onCreateDialog reads them once to fill the header and the ResultAdapter. The list height is then
 * fixed from the item count. Closing runs super.onDismiss and then the onDismiss lambda.
 */
package com.renbenia.standalone.features.dialogs

import android.app.Dialog
import android.content.DialogInterface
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
import com.renbenia.standalone.features.utils.px
import com.google.android.material.button.MaterialButton

class ChooseResultDialogV : BaseDialogFragment() {

    var title = String.empty()
    var results = listOf<ResultView>()
    override var onDismiss: () -> Unit = {}

    private val resultAdapter = ResultAdapter()
    /**
     * Assigned in onCreateDialog before setRvHeightBasedOnChildren reads it.
     */
    private lateinit var rvResults: RecyclerView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = View.inflate(context, R.layout.dialog_choose_result, null)
        val dialog = AlertDialog.Builder(requireContext()).setView(view).setCancelable(false).create()

        view.findViewById<MaterialButton>(R.id.btnDone).setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(R.id.tvResultTitle).text = title
        rvResults = view.findViewById<RecyclerView>(R.id.rvResults).apply {
            setHasFixedSize(true)
            adapter = resultAdapter
            layoutManager = LinearLayoutManager(requireActivity())
        }
        // Set before sizing, because the height is counted from collection.size.
        resultAdapter.collection = results
        setRvHeightBasedOnChildren()
        return dialog
    }

    // Sizes the list to fit its items, capped at a maximum height
    private fun setRvHeightBasedOnChildren() {
        var height = rvResults.paddingTop + rvResults.paddingBottom
        // Each item adds 55.px plus 16.px to the padding. With no padding, 3 items give 213.px,
        // which is under the cap, while 5 items give 355.px and are cut to 350.px. An empty list
        // leaves only the padding.
        repeat(resultAdapter.collection.size) {
            height += 55.px + 16.px
        }
        rvResults.layoutParams.height = if (height < 350.px) height else 350.px
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss()
    }
}
