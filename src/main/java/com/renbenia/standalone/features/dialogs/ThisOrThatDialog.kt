/*
 * Shows the result for two options: each option gets an image, a title, a percentage label and a
 * progress bar, and the option flagged as chosen is drawn in green. The caller sets firstView and
 * secondView before showing the dialog. onCreateDialog fills the layout only when both are
 * present, and the Done button just dismisses. The companion show does not build this class; it
 * configures and shows a SimpleDialog with the given string ids.
 */
package com.renbenia.standalone.features.dialogs

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.renbenia.standalone.R
import com.renbenia.standalone.features.engagements.thisorthat.ThisOrThatResultView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.button.MaterialButton

class ThisOrThatDialog : BaseDialogFragment() {

    companion object {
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
            dialog.show(
                activity.supportFragmentManager,
                dialog.tag
            )
        }
    }

    /**
     * Both must be non-null when onCreateDialog runs. If either is null, no option data is bound
     * and only the Done button is wired.
     */
    var firstView: ThisOrThatResultView? = null
    var secondView:  ThisOrThatResultView? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = View.inflate(context, R.layout.dialog_thisorthat_result, null)

        val ok = view.findViewById<MaterialButton>(R.id.btnDone)

        val dialog = AlertDialog.Builder(requireContext())
            .setView(view)
            .setCancelable(false)
            .create()

        ok.setOnClickListener {
            dismiss()
        }

        firstView?.let { first ->
            secondView?.let { second ->
                val ivFirst = view.findViewById<ImageView>(R.id.ivFirst)
                val ivSecond = view.findViewById<ImageView>(R.id.ivSecond)
                val tvFirst = view.findViewById<TextView>(R.id.tvFirstTitle)
                val tvPercentFirst = view.findViewById<TextView>(R.id.tvPercentFirst)
                val pbFirst = view.findViewById<ProgressBar>(R.id.pbFirst)
                val tvSecond = view.findViewById<TextView>(R.id.tvSecondTitle)
                val tvPercentSecond = view.findViewById<TextView>(R.id.tvPercentSecond)
                val pbSecond = view.findViewById<ProgressBar>(R.id.pbSecond)
                // Glide.with(this) ties both loads to this fragment's lifecycle.
                // DiskCacheStrategy.NONE skips the disk cache, so each showing fetches the images
                // again unless they are still in memory.
                Glide
                    .with(this)
                    .load(first.url)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(ivFirst)
                Glide
                    .with(this)
                    .load(second.url)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(ivSecond)
                tvFirst.text = first.title
                tvSecond.text = second.title
                // The same integer drives the label and the bar: a percent of 62 shows 62% and, on
                // a bar whose max is 100, fills the bar to 62.
                tvPercentFirst.text = "${first.percent}%"
                tvPercentSecond.text = "${second.percent}%"
                pbFirst.progress = first.percent
                pbSecond.progress = second.percent
                // Each side is colored from its own isChosen flag, so the two sides are
                // independent and both, one or neither may turn green.
                changeColors(pbFirst, tvPercentFirst, first.isChosen, view.context)
                changeColors(pbSecond, tvPercentSecond, second.isChosen, view.context)
            }
        }

        return dialog
    }

    /**
     * When chosen, the bar tint and the text are both green. Otherwise the bar gets a gray tint
     * and the text gets the dark color. All colors are resolved through ContextCompat from the
     * given context.
     */
    private fun changeColors(progressBar: ProgressBar, textView: TextView, chosen: Boolean, context: Context) {
        if(chosen) {
            progressBar.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green))
            textView.setTextColor(ContextCompat.getColor(context, R.color.green))
        } else {
            progressBar.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.progress_tint_gray))
            textView.setTextColor(ContextCompat.getColor(context, R.color.renbenia_dark))
        }
    }

}
