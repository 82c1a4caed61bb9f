/*
 * Shows a dialog that fills a receipt layout from properties set on the instance before it is
 * shown: a title, an HTML body, an image taken from a drawable id or a URL, an accent button, and
 * optional secondary and close controls. onCreateDialog reads those properties once while it
 * builds the view, so changes made after creation do not appear. Each button runs its callback, if
 * it has one, and then dismisses the fragment. onDismiss then replaces the accent callback with a
 * no-op.
 */
package com.renbenia.standalone.features.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.core.extension.invisible
import com.renbenia.standalone.core.extension.loadFromUrl
import com.renbenia.standalone.core.extension.visible
import com.google.android.material.button.MaterialButton

class ReceiptInfoDialog: BaseDialogFragment() {

    var title: String = String.empty()

    var bodyText: String = String.empty()

    /**
     * Zero means no drawable. Any other value is shown instead of image, and the URL is then never
     * loaded.
     */
    @DrawableRes
    var icon: Int = 0

    var accentButtonText: String? = null

    var closeButtonText: String? = null

    var image: String = String.empty()

    var onAccentClick: () -> Unit = {}
    var onSecondButtonClick: () -> Unit = {}

    var hasCloseButton = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = View.inflate(context, R.layout.dialog_receipt, null)
        val dialog = AlertDialog.Builder(requireContext())
            .setView(view)
            .create()

        // The transparent window background leaves only what the inflated layout draws, without
        // the default dialog frame behind it.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)

        val body = view.findViewById<TextView>(R.id.tvBody)
        val receiptImage = view.findViewById<ImageView>(R.id.ivReceipt)
        val secondButton = view.findViewById<MaterialButton>(R.id.btnSecondary)
        val closeImage = view.findViewById<ImageView>(R.id.btnClose)
        if(icon != 0) {
            receiptImage.setImageResource(icon)
        } else {
            receiptImage.loadFromUrl(image)
        }

        view.findViewById<TextView>(R.id.tvTitle).setText(title)
        body.setText(fromHtml(bodyText))

        view.findViewById<MaterialButton>(R.id.btnGotIt)
            .apply {
                // A null or empty accentButtonText keeps whatever text the layout gives the
                // button.
                if(!TextUtils.isEmpty(accentButtonText)) {
                    setText(accentButtonText)
                }
                setOnClickListener {
                    onAccentClick()
                    dismiss()
                }
            }

        // Without closeButtonText, the secondary button stays as inflated and gets no listener, so
        // onSecondButtonClick is never called. When the button is shown, the spacer view is made
        // invisible.
        if(!TextUtils.isEmpty(closeButtonText)) {
            secondButton.setText(closeButtonText)
            secondButton.visible()
            val space = view.findViewById<View>(R.id.space)
            space.invisible()
            secondButton.setOnClickListener {
                onSecondButtonClick()
                dismiss()
            }
        }

        closeImage.visible(hasCloseButton)
        closeImage.setOnClickListener {
            dismiss()
        }
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clears the accent callback so this instance cannot run it again after dismissal.
        // onSecondButtonClick keeps its value.
        onAccentClick = {}
    }

    private fun fromHtml(html: String): Spanned {
        val result: Spanned
        // From API 24 the two-argument overload with legacy mode is used. Older platforms only
        // have the single-argument form, which parses the same way.
        result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(html)
        }
        return result
    }
}
