package com.renbenia.standalone.features.engagements

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity

import com.renbenia.standalone.R
import com.renbenia.standalone.utils.ColorUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import jp.wasabeef.glide.transformations.BlurTransformation

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fullscreen host for engagement fragments: a progress header, a close button, a blurred
 * background and a fragment container.
 */
class EngagementActivityV: FragmentActivity(R.layout.activity_engagementv) {

    val viewModel by viewModel<EngagementViewModel>()

    private lateinit var engagementProgress: ProgressBar
    private lateinit var wvDcmHolder: WebView
    private lateinit var tvEngagementCount: TextView
    private lateinit var btnClose: AppCompatImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the same value as flag and mask sets only the fullscreen bit and leaves other
        // window flags as they are.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        engagementProgress = findViewById(R.id.engagementProgress)
        wvDcmHolder = findViewById(R.id.wvDcmHolder)
        tvEngagementCount = findViewById(R.id.tvEngagementCount)
        btnClose = findViewById(R.id.btnClose)

        // The counter and bar must agree: step 1 of 5 is 1/5 of the ProgressBar's default max of
        // 100, which is 20.
        tvEngagementCount.text = "1/5"
        engagementProgress.progress = 20

        btnClose.setOnClickListener { finish() }

        // The first fragment is added only when the layout has a fragmentContainer view.
        if (findViewById<View>(R.id.fragmentContainer) != null) {

            // However, if we're being restored from a previous state,
            // then we don't need to do anything and should return or else
            // we could end up with overlapping fragments.
            if (savedInstanceState != null) {
                return
            }

            // Create a new Fragment to be placed in the activity layout
            val firstFragment = ThisOrThatFragment()

            // In case this activity was started with special instructions from an
            // Intent, pass the Intent's extras to the fragment as arguments
            firstFragment.arguments = intent.extras

            // Add the fragment to the 'fragmentContainer' view
            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, firstFragment)
                .commit()
        }
    }

    /**
     * Blurs with radius 25 and skips the disk cache, so the image is downloaded again on each
     * call. The bitmap is passed to ColorUtils.maskBitmapToTargetIntensity with 0.65 before it is
     * shown.
     */
    fun setBackground(url: String) {
        Glide.with(this)
            .asBitmap()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .load(url)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(25)))
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    ColorUtils.maskBitmapToTargetIntensity(0.65f, resource)
                    findViewById<ImageView>(R.id.ivBackground).setImageBitmap(resource)
                }
            })
    }
}
