/*
 * Converts dp to pixels with the system display density, truncating: at density 2.75, 10 dp gives
 * 27.
 */
package com.renbenia.standalone.features.utils

import android.content.res.Resources

/** This many dp in pixels. */
@JvmName("dpToPx")
fun Int.getPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

val Int.px: Int @JvmName("pxOf") get() = getPx()

fun getPx(dp: Int): Int = dp.getPx()
