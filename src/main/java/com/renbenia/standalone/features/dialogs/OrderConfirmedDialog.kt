/*
 * Shows an order confirmation dialog with an image loaded from imageURL, a close icon that
 * dismisses it and a share icon that calls onShare.
 */
package com.renbenia.standalone.features.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.loadFromUrl

class OrderConfirmedDialog : BaseDialogFragment() {
    var onShare: () -> Unit = {}
    /**
     * Nullable and passed unchanged to loadFromUrl.
     */
    var imageURL: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = View.inflate(context, R.layout.dialog_order_confirmed, null)
        val dialog = AlertDialog.Builder(requireContext())
            .setView(view)
            .create()

        (view.findViewById(R.id.btnClose) as ImageView).apply {
            setOnClickListener { dialog.dismiss() }
        }

        (view.findViewById(R.id.ivShare) as ImageView).apply {
            // Sharing leaves the dialog open; in this code only the close icon dismisses it.
            setOnClickListener { onShare.invoke() }
        }

        (view.findViewById(R.id.ivIcon) as ImageView).apply {
            loadFromUrl(imageURL)
        }

        return dialog
    }
}
