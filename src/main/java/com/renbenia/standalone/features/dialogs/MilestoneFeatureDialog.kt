/*
 * Builds a promotional alert dialog from fields the caller sets before showing it: an image loaded
 * from a URL, a title, an HTML subtitle and three optional controls. Each control is made visible
 * only when its text or flag is supplied; otherwise it keeps the state the layout gives it. The
 * accent button runs onAccentClick and then closes the dialog, and dismissal swaps that callback
 * for a no-op so it cannot fire again.
 */
package com.renbenia.standalone.features.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.Html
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

class MilestoneFeatureDialog : BaseDialogFragment() {
    var title: String = String.empty()
    var subtitle: String = String.empty()
    var accentButtonText: String? = null
    var laterButtonText: String? = null
    var customImage: String? = String.empty()
    var hasCloseButton: Boolean = false
    var onAccentClick: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = View.inflate(context, R.layout.dialog_milestone_feature, null)
        val dialog = AlertDialog.Builder(requireContext())
            .setView(view)
            .create()
            .apply {
                setCanceledOnTouchOutside(true)
            }

        (view.findViewById(R.id.ivIcon) as ImageView).loadFromUrl(customImage)

        (view.findViewById(R.id.tvTitle) as TextView).text = title
        (view.findViewById(R.id.tvSubbody) as TextView).text =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24 and later the compact mode is passed explicitly, while older releases
                // only have the one-argument form, so markup such as <b> in the subtitle renders
                // either way.
                Html.fromHtml(subtitle, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(subtitle)
            }

        (view.findViewById(R.id.btnPositive) as MaterialButton).apply {
            // TextUtils.isEmpty treats null and a zero-length string alike, so either one leaves
            // the button untouched.
            if (!TextUtils.isEmpty(accentButtonText)) {
                visible()
                text = accentButtonText
                setOnClickListener {
                    // Called before dismiss() so the caller's lambda runs before onDismiss
                    // replaces it.
                    onAccentClick.invoke()
                    dismiss()
                }
            }
        }

        (view.findViewById(R.id.btnLater) as MaterialButton).apply {
            if (!TextUtils.isEmpty(laterButtonText)) {
                visible()
                val content = SpannableString(laterButtonText)
                // The !! cannot throw because the check above ruled out null; the span covers the
                // whole label, e.g. 0 to 11 for an eleven-character text.
                content.setSpan(UnderlineSpan(), 0, laterButtonText!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                text = content
                // Closes the AlertDialog directly and fires no callback.
                setOnClickListener { dialog.dismiss() }
            }
        }

        // Only visibility depends on the flag; the click listener below is set either way.
        if (hasCloseButton) {
            (view.findViewById(R.id.btnClose) as ImageView).visible()
        }

        (view.findViewById(R.id.btnClose) as ImageView).setOnClickListener {
            dismiss()
        }

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onAccentClick = {}
    }
}
