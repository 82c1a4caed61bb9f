/*
 * Base for engagement screens that share a blurred background image with the hosting
 * EngagementActivity and hold two optional OMManager sessions. preloadBackground fetches the
 * image, blurs and masks it, and keeps the result in backgroundBitmap. It pushes the bitmap to the
 * activity straight away if the fragment is resumed; otherwise onResume pushes it later. onScreen
 * is true between onResume and onPause, and onDestroyView drops the kept bitmap.
 */
package com.renbenia.standalone.features.engagements

import android.graphics.Bitmap

import com.renbenia.standalone.core.platform.BaseFragment
import com.renbenia.standalone.features.engagements.ratable.RatableFragment
import com.renbenia.standalone.features.entities.EngagementEntity
import com.renbenia.standalone.managers.OMManager
import com.renbenia.standalone.utils.ColorUtils
import com.renbenia.standalone.utils.GlideUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

abstract class BaseEngagementFragment : BaseFragment() {

    var omManager: OMManager? = null
    var omManagerAdditional: OMManager? = null

    var backgroundBitmap: Bitmap? = null
    var onScreen = false

    // ----------------------------------------
    // region OM
    open fun finishOMSession() {
        // Both managers are optional, so each one is finished only if it was set.
        omManager?.onFinish()
        omManagerAdditional?.onFinish()
    }

    abstract fun initOmManager(engagement: EngagementEntity?)
    // endregion OM
    // ----------------------------------------

    fun preloadBackground(url: String) {
        // Disk caching is off, so Glide does not write this bitmap to its disk cache. The
        // unblurred bitmap reaches onBackgroundLoaded before the blur is applied.
        Glide.with(this)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .load(url)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        onBackgroundLoaded(resource)
                        val bg = GlideUtil.BlurTransformation(25).transform(requireContext(), resource)
                        ColorUtils.maskBitmapToTargetIntensity(0.65f, bg)
                        backgroundBitmap = bg
                        // If the load finishes while the fragment is paused, the bitmap is only
                        // stored, and the next onResume applies it.
                        if (onScreen) {
                            (activity as EngagementActivity).setBackground(bg)
                        }
                    }
                })
    }

    open fun onBackgroundLoaded(bitmap: Bitmap) {
        // override if needed
    }

    override fun onResume() {
        super.onResume()
        onScreen = true
        backgroundBitmap?.let {
            (activity as EngagementActivity).setBackground(it)
        }
        // RatableFragment screens call changeTheme(true), and all other engagement screens call
        // changeTheme(false).
        if (this is RatableFragment) {
            (activity as? EngagementActivity)?.changeTheme(true)
        } else {
            (activity as? EngagementActivity)?.changeTheme(false)
        }
    }

    override fun onPause() {
        super.onPause()
        onScreen = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        backgroundBitmap = null
    }
}
