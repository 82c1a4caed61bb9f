/*
 * Bottom-sheet dialog for sharing a referral. The caller sets referralText and the three click
 * callbacks before showing it, and onViewCreated binds them to the inflated layout. When the
 * dialog appears, its sheet container is made transparent and fully expanded. The text and
 * callbacks are plain properties that are not saved in the bundle, so after recreation they fall
 * back to empty and to no-ops.
 */
package com.renbenia.standalone.features.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.empty
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

class BottomSheetReferFragment : BottomSheetDialogFragment() {

    /**
     * This is read once in onViewCreated, so changes made after the view exists are not shown.
     */
    var referralText = String.empty()
    var onFacebookClick = {}
    var onTwitterClick = {}
    var onLinkClick = {}

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_bottom_referral, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the close icon dismisses the sheet. The share buttons just invoke their callbacks
        // and leave dismissal to the caller.
        view.findViewById<ImageView>(R.id.btnClose).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.tvReferral).text = referralText
        view.findViewById<MaterialButton>(R.id.btnReferralFacebook).setOnClickListener { onFacebookClick() }
        view.findViewById<MaterialButton>(R.id.btnReferralTwitter).setOnClickListener { onTwitterClick() }
        view.findViewById<MaterialCardView>(R.id.btnReferralLink).setOnClickListener { onLinkClick() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The container lookup runs in the show listener, once the dialog's content is in place.
        // If the container is not found, ?.run skips both steps.
        dialog.setOnShowListener { di ->
            val sheetDialog = di as BottomSheetDialog
            sheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.run {
                // Clears the container's own background so only the inflated layout's background
                // is visible.
                this.setBackgroundResource(android.R.color.transparent)

                val behavior = BottomSheetBehavior.from(this)
                // Opens the sheet fully expanded instead of in its collapsed state.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun onDestroyView() {
        // Nothing extra to release here, since the views are looked up locally in onViewCreated
        // and not kept in fields.
        super.onDestroyView()
    }
}
