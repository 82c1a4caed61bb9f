/*
 * Draws a filled bar, half the view's width, that slides in step with a ViewPager2's scrolling.
 * setViewPager registers a callback that stores the page index plus scroll offset in mPosition and
 * requests a redraw. onDraw places the bar's left edge at mPosition times the bar width. The bar
 * only moves after setViewPager has been called.
 */
package com.renbenia.standalone.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.renbenia.standalone.R

class PagerTabSlider @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr){

    private var mPosition = 0f
    private var sliderPaint: Paint? = null
    private var sliderWidth = 0
    private val sliderColor = ContextCompat.getColor(context, R.color.renbenia_dark)


    override fun onDraw(canvas: Canvas) {

        if(sliderPaint == null){
            // The bar width is taken from the first draw's measured width and kept for later
            // draws.
            sliderWidth = measuredWidth/2
            sliderPaint = Paint()
            sliderPaint!!.color = sliderColor
        }

        // Example: with a 400 px view, the bar is 200 px wide. At mPosition 0.5 it spans 100 to
        // 300.
        canvas.drawRect(mPosition *sliderWidth,0f, mPosition *sliderWidth +sliderWidth, canvas.height.toFloat(), sliderPaint!!)

    }

    fun setViewPager(viewPager2: ViewPager2){
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Example: page 0 scrolled a quarter of the way gives 0.25, placing the bar a
                // quarter of its width to the right.
                mPosition = position.toFloat() + positionOffset

                invalidate()
            }
        })
    }
}
