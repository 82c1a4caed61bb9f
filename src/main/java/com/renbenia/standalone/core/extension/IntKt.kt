package com.renbenia.standalone.core.extension

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

/** Returns this color blended with black by [amount]. */
@get:ColorInt
val @receiver:ColorInt Int.darken: Int
    get() {
        val amount = 0.3f
        // Blends 30% toward opaque black, alpha included.
        return ColorUtils.blendARGB(this, 0xff000000.toInt(), amount)
    }

/** Returns this color blended with white by [amount]. */
@get:ColorInt
val @receiver:ColorInt Int.lighten: Int
    get() {
        val amount = 0.4f
        // Blends 40% toward opaque white, alpha included.
        return ColorUtils.blendARGB(this, 0xffffffff.toInt(), amount)
    }
