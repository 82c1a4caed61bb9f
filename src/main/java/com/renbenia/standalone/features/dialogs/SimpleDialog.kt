/*
 * Shows a one-button message dialog whose title, subtitle and button label are string resource ids
 * stored on the fragment. The companion show sets these ids and the dismissal callback on a new
 * instance, then adds it to the activity's fragment manager. onCreateDialog reads the ids when it
 * builds the view, and the button closes the dialog.
 */
package com.renbenia.standalone.features.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.renbenia.standalone.R
import com.google.android.material.button.MaterialButton

class SimpleDialog : BaseDialogFragment() {
    companion object {
        /**
         * All three texts are string resource ids. The defaults show the error string for title
         * and subtitle and "ok" for the button. onClose runs on dismissal through onDismiss.
         */
        fun show(
            activity: FragmentActivity,
            titleText: Int = R.string.error,
            subtitleText: Int = R.string.error,
            button: Int = R.string.ok,
            onClose: () -> Unit = {}
        ) {
            val dialog = SimpleDialog().also {
                it.title = titleText
                it.subtitle = subtitleText
                it.buttonText = button
                it.onDismiss = onClose
            }
            // The tag is read from the new instance before it is added and is passed as the
            // transaction tag.
            dialog.show(
                activity.supportFragmentManager,
                dialog.tag
            )
        }
    }

    /**
     * These must be set before the dialog is created. They are passed to setText as resource ids,
     * so an integer that is not a string id fails to resolve when the view is built.
     */
    @get:StringRes
    var title: Int = R.string.error

    @get:StringRes
    var subtitle: Int = R.string.error

    @get:StringRes
    var buttonText: Int = R.string.ok

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = View.inflate(context, R.layout.dialog_one_button, null)

        val ok = view.findViewById<MaterialButton>(R.id.btnCancel)
        ok.setText(buttonText)

        val dialog = AlertDialog.Builder(requireContext())
            .setView(view)
            .setCancelable(false)
            .create()

        // Dismisses the AlertDialog itself rather than calling the fragment's dismiss.
        ok.setOnClickListener {
            dialog.dismiss()
        }

        view.findViewById<TextView>(R.id.tvDialogTitle).setText(title)
        view.findViewById<TextView>(R.id.tvDialogSubtitle).setText(subtitle)
        return dialog
    }
}
