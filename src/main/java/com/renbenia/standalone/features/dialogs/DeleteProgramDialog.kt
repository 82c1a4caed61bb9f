/*
 * Asks for confirmation before a removal. Remove runs onAccentClick and then dismisses, while
 * Later and the close icon only dismiss. A touch outside also cancels the dialog without running
 * the callback.
 */
package com.renbenia.standalone.features.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.renbenia.standalone.R
import com.google.android.material.button.MaterialButton

class DeleteProgramDialog : BaseDialogFragment() {

    /**
     * Runs only from the Remove button, and does nothing unless the caller replaces it before that
     * tap.
     */
    var onAccentClick: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = View.inflate(context, R.layout.dialog_delete_program, null)

        val dialog = AlertDialog.Builder(requireContext()).setView(view).create()

        dialog.setCanceledOnTouchOutside(true)

        view.findViewById<MaterialButton>(R.id.btnLater).setOnClickListener {
            dismiss()
        }

        view.findViewById<ImageView>(R.id.btnClose)
            .setOnClickListener { dismiss() }

        view.findViewById<MaterialButton>(R.id.btnRemove).apply {
            setOnClickListener {
                onAccentClick()
                dismiss()
            }
        }

        return dialog
    }
}
