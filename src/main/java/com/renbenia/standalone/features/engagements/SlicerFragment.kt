/*
 * Shows a preview card while one image is loaded both as the background and as the bitmap for
 * ImageSlicerView, then hides the card once a two-second timer has fired and the bitmap has
 * arrived. Each of those events sets its own flag and then calls hidePreview, so the shared flags
 * decide which call does the hiding.
 */
package com.renbenia.standalone.features.engagements

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.View

import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.invisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.card.MaterialCardView

class SlicerFragment : BaseEngagementFragmentV(R.layout.fragment_slicerv) {
    private lateinit var previewContainer: MaterialCardView
    private lateinit var imageSlicerView: ImageSlicerView

    /**
     * Set only by the timer; checked together with isLoaded in hidePreview.
     */
    private var isDelayed: Boolean = false
    private var isLoaded: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        previewContainer = view.findViewById(R.id.previewContainer)
        imageSlicerView = view.findViewById(R.id.imageSlicerView)

        val image =
            "https://cdn.example/images/f85212e0-ad2e-11e9-8e80-bb0f3231c919/large.jpg"

        loadBackgroundImage(image)
        loadSlideImage()
        // The preview stays visible for at least two seconds and until the slide image is loaded
        Handler().postDelayed({
            isDelayed = true
            hidePreview()
        }, 2_000)
    }

    /**
     * Whichever event finishes second hides the card: a load at 0.5 s waits for the timer at 2 s,
     * while a load at 3 s hides the card itself.
     */
    private fun hidePreview() {
        if (isDelayed && isLoaded) {
            previewContainer.invisible()
        }
    }

    private fun loadSlideImage() {
        Glide.with(this)
            .asBitmap()
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .load("https://cdn.example/images/f85212e0-ad2e-11e9-8e80-bb0f3231c919/large.jpg")
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {}

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    imageSlicerView.setBitmap(resource)
                    // Set after the bitmap is in place, so the card never uncovers an empty slicer
                    // view.
                    isLoaded = true
                    hidePreview()
                }
            })
    }
}
