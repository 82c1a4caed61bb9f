/*
 * Shows the end-of-survey screen. Creating it marks user, earnings and milestone data for refresh
 * in AppConfig and wires the Done button. It then attaches the view model observers before calling
 * initialize with the intent extras. After that the view model drives everything: the conclusion
 * text, the progress overlay, the earnings dialog with its coin sound, and closing the screen.
 */
package com.renbenia.standalone.features.conclusion

import android.media.MediaPlayer
import android.os.Bundle
import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.observe
import com.renbenia.standalone.core.extension.visible
import com.renbenia.standalone.core.platform.BaseActivity
import com.renbenia.standalone.databinding.ActivitySurveyConclusionBinding
import com.renbenia.standalone.features.AppConfig
import com.renbenia.standalone.features.dialogs.EarningsDialog
import com.renbenia.standalone.features.utils.UserUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class SurveyConclusionActivity : BaseActivity() {
    private val viewModel: ConclusionViewModel by viewModel()
    private lateinit var binding: ActivitySurveyConclusionBinding
    private var mediaPlayer: MediaPlayer? = null
    private var earningsDialog: EarningsDialog? = null

    companion object {
        const val EXTRA_SURVEY_TYPE = "extra_survey"
        const val EXTRA_OPEN_TIME = "extra_duration"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySurveyConclusionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        AppConfig.needUserUpdate = true
        AppConfig.needDabblEarningsUpdate = true
        AppConfig.needMilestonesUpdate = true

        binding.btnDone.setOnClickListener {
            finish()
        }

        setupObservers()

        // A missing survey type arrives as null, and a missing open time arrives as 0.
        viewModel.initialize(intent.getStringExtra(EXTRA_SURVEY_TYPE), intent.getLongExtra(EXTRA_OPEN_TIME, 0))
    }

    /**
     * Without a call to super, Back does nothing here. Only Done or the view model's
     * finishActivity event closes the screen.
     */
    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

    private fun setupObservers() {
        observe(viewModel.setConclusionText) {
            // The value is force-unwrapped, so this and the next two observers expect non-null
            // emissions.
            binding.tvSurveyConclusion.setText(it!!)
        }

        observe(viewModel.showProgressBar) {
            binding.conclusionProgressBarContainer.visible(it!!)
        }

        observe(viewModel.showEarningsDialog) {
            // After recreation, the fragment manager restores the dialog under "tag". Reusing it
            // avoids a second dialog and a second coin sound, and it keeps earningsDialog set so
            // the dismiss event still reaches it.
            val restoredDialog = supportFragmentManager.findFragmentByTag("tag") as? EarningsDialog
            if (restoredDialog != null) earningsDialog = restoredDialog else showEarningsDialog(it!!)
        }

        observe(viewModel.finishActivity) {
            finish()
        }

        observe(viewModel.dismissEarningsDialog) {
            earningsDialog?.dismiss()
        }
    }

    private fun showEarningsDialog(points: Double) {
        mediaPlayer = MediaPlayer.create(this, R.raw.coins).apply { start() }

        earningsDialog = EarningsDialog().apply {
            // The points are scaled by 1000 before formatting, so 0.25 becomes 250, and "pts" is
            // appended after the formatted value.
            title = "%spts".format(UserUtils.formatCurrency(points * 1000))
            subtitle = this@SurveyConclusionActivity.getString(R.string.points_added)
        }
        earningsDialog!!.show(supportFragmentManager, "tag")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player created for the coin sound. The dialog reference is then dropped so the
        // destroyed activity no longer holds it.
        mediaPlayer?.release()
        earningsDialog = null
    }
}
