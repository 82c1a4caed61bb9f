/*
 * Shows the products captured from a receipt in a dialog with two buttons: one accepts the capture
 * and the other retakes it. The caller must set products and both callbacks before the dialog is
 * created, because onCreateDialog reads them only once. Each button runs its callback and then
 * dismisses the dialog.
 */
package com.renbenia.standalone.features.dialogs.receiptCapture

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renbenia.standalone.R
import com.renbenia.standalone.features.dialogs.BaseDialogFragment
import com.renbenia.standalone.features.entities.ScannedProduct

class ReceiptCapturedDialog : BaseDialogFragment() {

    var products: List<ScannedProduct> = emptyList()
    var onAccentClick: () -> Unit = {}
    var onRetakeClick: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val view = View.inflate(context, R.layout.dialog_receipt_captured, null)

        val builder = AlertDialog.Builder(requireContext()).setView(view)
        val dialog = builder.create()

        // With a transparent window background, the inflated layout's own background is what
        // shows, not the default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)

        val adapter = CapturedProductsAdapter()
        val rvProducts = view.findViewById<RecyclerView>(R.id.rvProducts)
        rvProducts.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            this.adapter = adapter
        }
        // The adapter is already attached here, so this assignment refreshes the list at once.
        // Changing products after the dialog is created does not reach the list.
        adapter.collection = products

        // The btnSubmit view is the accept button and drives onAccentClick.
        val btnAccent = view.findViewById<Button>(R.id.btnSubmit)
        val btnRetake = view.findViewById<Button>(R.id.btnRetake)
        btnAccent.setOnClickListener {
            onAccentClick.invoke()
            dismiss()
        }
        btnRetake.setOnClickListener {
            onRetakeClick.invoke()
            dismiss()
        }

        return dialog
    }
}
