/*
 * Replaces a text range with a rounded pill. The pill fills the line box behind the measured text
 * plus padding, and the text is drawn inset by half the padding.
 */
package com.renbenia.standalone.core.platform.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

class RoundedBackgroundSpan(private val _backgroundColor: Int, private val _textColor: Int) : ReplacementSpan() {
    var _padding = 20

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // The width reported to layout must match the rectangle drawn in draw, so both add
        // _padding to the measured text; fm is not changed, so the line height stays the same.
        return paint.measureText(text?.subSequence(start, end).toString()).toInt() + _padding
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val width = paint.measureText(text.subSequence(start, end).toString())
        val rectF = RectF(x, top.toFloat(), x + width + _padding, bottom.toFloat())
        paint.color = _backgroundColor
        canvas.drawRoundRect(rectF, 40f, 40f, paint)
        paint.color = _textColor
        // Integer division halves the padding for the left inset, e.g. 20 gives 10 pixels, so the
        // text sits centered in the pill.
        canvas.drawText(text, start, end, x + _padding / 2, y.toFloat(), paint)
    }
}
