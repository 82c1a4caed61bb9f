/*
 * Builds a two-button dialog from string resource ids, and back presses or outside touches cannot
 * cancel it. The companion show() creates, configures and displays it in one call. onCreateDialog
 * reads the fields then, so they must be set before showing. The first button dismisses the dialog
 * and runs onOk. The second button only dismisses.
 */
package com.renbenia.standalone.features.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.renbenia.standalone.R
import com.google.android.material.button.MaterialButton

class DoubleButtonDialog : BaseDialogFragment() {

    @StringRes
    var title = R.string.error

    @StringRes
    var subtitle = R.string.error

    @StringRes
    var firstButtonText = R.string.ok

    @StringRes
    var secondButtonText = R.string.cancel

    /**
     * Holds a color resource id, not a color value, because it is resolved through
     * ContextCompat.getColor. With null, the button keeps the background from the layout.
     */
    var firstButtonColor: Int? = null

    var onOk: () -> Unit = {}

    /**
     * When not null, this plain string replaces the subtitle resource. show() never sets it, so
     * only callers who configure the fields directly can use it.
     */
    var subtitleText: String? = null

    companion object {
        fun show(
            activity: FragmentActivity,
            @StringRes titleText: Int = R.string.error,
            @StringRes subtitleText: Int = R.string.error,
            @StringRes firstButton: Int = R.string.ok,
            @StringRes secondButton: Int = R.string.cancel,
            onClose: () -> Unit = {},
            onSuccess: () -> Unit = {}
        ) {
            val dialog = DoubleButtonDialog()
            dialog.title = titleText
            dialog.subtitle = subtitleText
            dialog.firstButtonText = firstButton
            dialog.secondButtonText = secondButton
            // onClose goes to onDismiss, not to the second button, which only dismisses.
            dialog.onDismiss = onClose
            dialog.onOk = onSuccess
            dialog.show(activity.supportFragmentManager, dialog.tag)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = View.inflate(context, R.layout.dialog_two_buttons, null)

        val dialog = AlertDialog.Builder(requireContext()).setView(view).setCancelable(false).create()

        view.findViewById<MaterialButton>(R.id.btnFirst).apply {
            setText(firstButtonText)
            setOnClickListener {
                // Dismissal is requested first, so onOk runs while the dialog is already closing.
                dialog.dismiss()
                onOk()
            }
            // context is null when the fragment is not attached, and then the color step is
            // skipped.
            this@DoubleButtonDialog.context?.let {
                if (firstButtonColor != null) {
                    this.setBackgroundColor(ContextCompat.getColor(it, firstButtonColor!!))
                }
            }
        }

        view.findViewById<MaterialButton>(R.id.btnSecond).apply {
            setText(secondButtonText)
            setOnClickListener {
                dialog.dismiss()
            }
        }

        view.findViewById<TextView>(R.id.tvDialogTitle).setText(title)

        // subtitleText takes precedence over the subtitle resource id whenever both are set.
        if (subtitleText != null) {
            view.findViewById<TextView>(R.id.tvDialogSubtitle).text = subtitleText
        } else {
            view.findViewById<TextView>(R.id.tvDialogSubtitle).setText(subtitle)
        }

        return dialog
    }
}
