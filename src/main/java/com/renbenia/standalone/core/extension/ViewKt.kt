/*
 * View helpers for visibility, inflation, transitions and loading images with Glide.
 */
package com.renbenia.standalone.core.extension

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.ViewTarget

/**
 * Clearing transitionName stops this view from taking part in shared element transitions.
 */
fun View.cancelTransition() { transitionName = null }

val View.isVisible: Boolean get() = visibility == View.VISIBLE

/**
 * Sets GONE, not INVISIBLE, so the view takes no space in the layout.
 */
fun View.invisible() { visibility = View.GONE }

fun View.visible() { visibility = View.VISIBLE }

/**
 * Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE.
 */
fun View.changeVisibility() {
    visibility = if (visibility == View.VISIBLE) {
        View.GONE
    } else {
        View.VISIBLE
    }
}

fun View.visible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * With attachToRoot false, this group only supplies layout params, and the caller adds the view.
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}

/**
 * The application context keeps the request independent of any activity's lifecycle. The disk
 * cache is off, so each load fetches the image again unless it is already in memory.
 */
fun ImageView.loadFromUrl(url: String?): ViewTarget<ImageView, Drawable> =
    Glide.with(context.applicationContext).load(url)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(this)
