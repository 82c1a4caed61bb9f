/*
 * Fills ivFirst and ivSecond with one network image each, and passes the first image's URL to the
 * inherited loadBackgroundImage, so the background uses the same picture as the first choice.
 */
package com.renbenia.standalone.features.engagements

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.renbenia.standalone.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class ThisOrThatFragment: BaseEngagementFragmentV(R.layout.fragment_thisorthatv) {

    private lateinit var ivFirst: ImageView
    private lateinit var ivSecond: ImageView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ivFirst = view.findViewById(R.id.ivFirst)
        ivSecond = view.findViewById(R.id.ivSecond)

        val image = "https://cdn.example/images/deb62d20-4e51-11ea-9bb6-f3794b3d1d90/large.jpg"
        loadBackgroundImage(image)

        // Both loads skip Glide's disk cache, so each new view fetches the images again;
        // centerCrop fills each view and trims the overflow.
        Glide.with(this)
            .load("https://cdn.example/images/deb62d20-4e51-11ea-9bb6-f3794b3d1d90/large.jpg")
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(ivFirst)

        Glide.with(this)
            .load("https://cdn.example/images/e5331870-4e51-11ea-9bb6-f3794b3d1d90/large.jpg")
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(ivSecond)
    }
}
