/*
 * A LinearLayout that hands a bitmap, its own measured size and a slice count to a
 * MySlicerManager, which adds child views to it and signals when slicing ends. setBitmap waits
 * until the view has a size, re-posting itself every 500 ms, before it first touches the manager.
 * Touch events go straight to the manager, and generic motion events are all consumed.
 */
package com.renbenia.standalone.features.engagements

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

import com.renbenia.standalone.R
import com.renbenia.standalone.features.managers.MySlicerManager

class ImageSlicerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
                    LinearLayout(context, attrs, defStyle),
                    View.OnTouchListener,
                    View.OnGenericMotionListener {

    /**
     * Built on first access, so it keeps the size and slice count the view has at that moment;
     * later changes to them don't reach it.
     */
    private val slicerManager: MySlicerManager by lazy {
        val slicerManager = MySlicerManager(context)
        slicerManager.containerWidth = measuredWidth
        slicerManager.containerHeight = measuredHeight
        slicerManager.slicesCount = slices
        slicerManager.addView = { view -> addView(view) }
        slicerManager.showReaction = {}
        // Calls through the property, so a handler set after the manager is built is still used.
        slicerManager.onSlicerEnds = { onSlicerEnds() }
        slicerManager
    }

    var onSlicerEnds: () -> Unit = {}

    var slices = 0
    var restartCounter = 0

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageSlicerView)
        // Falls back to 0 slices when the attribute is not set.
        slices = typedArray.getColor(0, 0)
        typedArray.recycle()

        setOnTouchListener(this)
        setOnGenericMotionListener(this)
    }

    fun setBitmap(bitmap: Bitmap) {
        // Not measured yet: retry a limited number of times after a delay
        if (measuredHeight == 0 || measuredWidth == 0) {
            // This view never resets the counter, so ten retries in total (about 5 s) are allowed.
            // After that, calls made while the view is unmeasured are dropped.
            if (restartCounter < 10) {
                restartCounter++
                Handler().postDelayed({
                    setBitmap(
                        bitmap
                    )
                }, 500)
            }
        } else {
            slicerManager.initialize(bitmap)
        }
    }

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        return slicerManager.onTouch(v, event)
    }

    override fun onGenericMotion(v: View?, event: MotionEvent): Boolean {
        // Returning true marks every generic motion event as handled.
        return true
    }
}
