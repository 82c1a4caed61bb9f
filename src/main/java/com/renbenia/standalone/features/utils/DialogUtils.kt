/*
 * Builds a single-field text-entry dialog: an EditText prefilled with the given text goes into an
 * AlertDialog.Builder with save and cancel buttons. The builder is returned without being shown,
 * so the caller must create or show it.
 */
package com.renbenia.standalone.features.utils

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.core.extension.forceToggleKeyboard
import com.renbenia.standalone.core.extension.setEditText

object DialogUtils {
    fun showEditTextDialog(
        context: Context,
        title: String,
        text: String = String.empty(),
        onSuccess: (String) -> Unit = {},
        inputType: Int = InputType.TYPE_TEXT_VARIATION_PERSON_NAME
    ): AlertDialog.Builder {
        val editText = EditText(context).apply {
            this.inputType = inputType
            // The five-character limit applies only when inputType equals TYPE_CLASS_NUMBER
            // exactly. A value that combines that class with a flag such as
            // TYPE_NUMBER_FLAG_DECIMAL fails the equality test and gets no length filter.
            if (inputType == InputType.TYPE_CLASS_NUMBER) {
                filters = arrayOf(InputFilter.LengthFilter(5))
            }
            setText(text, TextView.BufferType.EDITABLE)
            requestFocus()
        }

        return AlertDialog.Builder(context)
            .setEditText(editText)
            .setTitle(title)
            .setPositiveButton(R.string.save) { _, _ ->
                onSuccess(editText.text.toString())
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
            }
            .setOnDismissListener {
                // Runs on every dismissal, whether by save, cancel or back, so
                // forceToggleKeyboard(false) is called on each way out of the dialog.
                context.forceToggleKeyboard(false)
            }
    }
}
