package com.renbenia.standalone.features.utils

import android.content.res.Resources

/** This many dp in pixels. */
fun Int.getPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

val Int.px: Int get() = getPx()

fun getPx(dp: Int): Int = dp.getPx()
