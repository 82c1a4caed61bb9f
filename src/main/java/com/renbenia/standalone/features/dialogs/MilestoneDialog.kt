/*
 * Shows a dialog at the top of the screen with an icon, a title, a body, up to two optional
 * buttons and an optional close icon, all set through fields before creation. The accent button
 * runs onAccentClick and then dismisses. The later button and the close icon only dismiss.
 * onDismiss clears onAccentClick, so a callback is used for a single showing unless it is set
 * again.
 */
package com.renbenia.standalone.features.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.core.extension.visible
import com.google.android.material.button.MaterialButton

class MilestoneDialog : BaseDialogFragment() {

    var onAccentClick: () -> Unit = {}

    var title = String.empty()

    var subtitle = String.empty()

    /**
     * When null or empty, the later button is neither made visible nor given a listener.
     * accentButtonText works the same way for the accent button.
     */
    var laterButtonText: String? = null

    var accentButtonText: String? = null

    var image = R.drawable.ic_money_added

    var hasCloseButton = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = View.inflate(context, R.layout.dialog_milestone, null)

        val dialog = AlertDialog.Builder(requireContext()).setView(view).create()
        // The window can be null here, in which case the dialog keeps its default position.
        dialog.window?.attributes?.gravity = Gravity.TOP

        dialog.setCanceledOnTouchOutside(true)

        view.findViewById<ImageView>(R.id.ivIcon).setImageResource(image)
        view.findViewById<TextView>(R.id.tvTitle).setText(title)
        view.findViewById<TextView>(R.id.tvSubbody).setText(subtitle)

        view.findViewById<MaterialButton>(R.id.btnPositive).apply {
            if (!TextUtils.isEmpty(accentButtonText)) {
                visible()
                text = accentButtonText
                setOnClickListener {
                    onAccentClick()
                    dismiss()
                }
            }
        }

        view.findViewById<MaterialButton>(R.id.btnLater).apply {
            if (!TextUtils.isEmpty(laterButtonText)) {
                visible()

                val content = SpannableString(laterButtonText)
                val spanStyle = UnderlineSpan()
                // The underline spans the whole label. The isEmpty check above has already ruled
                // out null before the !!.
                content.setSpan(spanStyle, 0, laterButtonText!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                text = content

                setOnClickListener {
                    dialog.dismiss()
                }
            }
        }

        // Only the visibility of the close icon depends on hasCloseButton. Its dismiss listener
        // below is attached in either case.
        if (hasCloseButton) {
            view.findViewById<ImageView>(R.id.btnClose).visible()
        }

        view.findViewById<ImageView>(R.id.btnClose)
            .setOnClickListener { dismiss() }

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Clearing the callback here means that a tap after dismissal, or a later showing of this
        // instance, does nothing until the caller assigns onAccentClick again.
        onAccentClick = {}
    }
}
