/*
 * A clickable text span that runs a replaceable callback on tap and draws its text bold, not
 * underlined, in a color from resources.
 */
package com.renbenia.standalone.core.platform.spans

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.renbenia.standalone.R

class MyClickableSpan(private val context: Context) : ClickableSpan() {
    /**
     * Defaults to a no-op, so a tap before a handler is assigned does nothing.
     */
    var onClick: (() -> Unit) = {}

    override fun onClick(widget: View) {
        onClick.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Runs after super, so these settings override the default link color and underline.
        ds.isUnderlineText = false
        ds.color = ContextCompat.getColor(context, R.color.renbenia_blue)
        ds.isFakeBoldText = true
    }
}
