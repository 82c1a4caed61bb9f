package com.renbenia.standalone.features.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.renbenia.standalone.R
import com.renbenia.standalone.databinding.DialogEarningsBinding

/**
 * Tells the user what they earned: the points (title), a line under them (subtitle) and an icon,
 * or the milestone's own image when it has one.
 */
class EarningsDialog : BaseDialogFragment() {

    var title: String? = null

    var subtitle: String? = null

    var image = R.drawable.ic_money_added

    var customImage: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A dialog restored after recreation gets its texts back from its saved state.
        savedInstanceState?.let { title = it.getString("title"); subtitle = it.getString("subtitle") }
        val binding = DialogEarningsBinding.inflate(LayoutInflater.from(requireContext()))
        binding.tvEarnings.text = title
        binding.tvDescription.text = subtitle
        if (customImage.isNullOrEmpty()) binding.ivEarnings.setImageResource(image)
        else Glide.with(this).load(customImage).into(binding.ivEarnings)
        return AlertDialog.Builder(requireContext()).setView(binding.root).create().apply {
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("title", title)
        outState.putString("subtitle", subtitle)
    }
}
