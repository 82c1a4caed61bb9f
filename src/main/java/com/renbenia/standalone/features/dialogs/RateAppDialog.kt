/*
 * Asks for a star rating in a dialog placed at the top of the window. Tapping a star reports its
 * zero-based position through onRate, so star1 gives 0 and star5 gives 4, and then dismisses the
 * dialog. Not now dismisses without calling onRate.
 */
package com.renbenia.standalone.features.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.renbenia.standalone.R
import com.google.android.material.button.MaterialButton

class RateAppDialog : BaseDialogFragment() {

    var onRate: (Int) -> Unit = { }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = View.inflate(context, R.layout.dialog_rate_app, null)
        val dialog = AlertDialog.Builder(requireContext()).setView(view).create()
        dialog.window?.attributes?.gravity = Gravity.TOP
        with(view) {
            findViewById<ImageView>(R.id.star1).setOnClickListener { onRateClick(0) }
            findViewById<ImageView>(R.id.star2).setOnClickListener { onRateClick(1) }
            findViewById<ImageView>(R.id.star3).setOnClickListener { onRateClick(2) }
            findViewById<ImageView>(R.id.star4).setOnClickListener { onRateClick(3) }
            findViewById<ImageView>(R.id.star5).setOnClickListener { onRateClick(4) }
            findViewById<MaterialButton>(R.id.btnNotNow).setOnClickListener { dialog.dismiss() }
        }
        return dialog
    }

    /**
     * onRate runs before dismiss, so the caller gets the rating before the dismiss path starts.
     */
    private fun onRateClick(rating: Int) {
        onRate(rating)
        dismiss()
    }

    /**
     * Reached on both the star path and the Not now path; it then runs the no-argument onDismiss
     * inherited from BaseDialogFragment.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss()
    }
}
