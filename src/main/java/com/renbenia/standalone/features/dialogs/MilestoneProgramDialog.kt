/*
 * Shows a program announcement dialog with a logo from a URL, a plain-text title and body, and
 * accent, later and close controls configured by fields set before showing. Unlike the feature
 * dialog, the body is not parsed as HTML, and the accent button is always wired, keeping its
 * inflated label when accentButtonText is empty. Dismissal resets onAccentClick to a no-op.
 */
package com.renbenia.standalone.features.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.core.extension.loadFromUrl
import com.renbenia.standalone.core.extension.visible
import com.google.android.material.button.MaterialButton

class MilestoneProgramDialog : BaseDialogFragment() {
    var title: String = String.empty()
    var bodyText: String = String.empty()
    var image: String = String.empty()
    var accentButtonText: String? = null
    var laterButtonText: String? = null
    var hasCloseButton: Boolean = false
    var onAccentClick: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = View.inflate(context, R.layout.dialog_milestone_program, null)
        val dialog = AlertDialog.Builder(requireContext())
            .setView(view)
            .create()
            .apply {
                setCanceledOnTouchOutside(true)
            }

        (view.findViewById(R.id.ivLogo) as ImageView).loadFromUrl(image)

        (view.findViewById(R.id.tvTitle) as TextView).text = title
        (view.findViewById(R.id.tvBody) as TextView).text = bodyText
        (view.findViewById(R.id.btnPositive) as MaterialButton).apply {
            // With no accent text the button still responds to taps; only its label is left as
            // inflated.
            if (!TextUtils.isEmpty(accentButtonText)) {
                text = accentButtonText
            }
            setOnClickListener {
                // Invoked before dismiss() so it runs before onDismiss replaces it.
                onAccentClick.invoke()
                dismiss()
            }
        }
        (view.findViewById(R.id.btnLater) as MaterialButton).apply {
            if (!TextUtils.isEmpty(laterButtonText)) {
                val content = SpannableString(laterButtonText)
                // The !! cannot throw because isEmpty already excluded null; the underline spans
                // the whole label.
                content.setSpan(UnderlineSpan(), 0, laterButtonText!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                text = content
                setOnClickListener { dialog.dismiss() }
                visible()
            }
        }
        (view.findViewById(R.id.btnClose) as ImageView).apply {
            // Visibility is driven by hasCloseButton through visible's argument, while the
            // listener is attached regardless.
            visible(hasCloseButton)
            setOnClickListener {
                dismiss()
            }
        }

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onAccentClick = {}
    }
}
