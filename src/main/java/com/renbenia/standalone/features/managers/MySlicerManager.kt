/*
 * Scales a bitmap to the container, draws a shadow behind it and cuts it into equal horizontal
 * strips, each in an ImageView passed to addView. After that, every strip is pushed sideways by a
 * random offset. onTouch then follows one strip at a time through down, move and up, keeping the
 * captured view, the first x of the gesture and its start translation. A strip released within a
 * fifth of the container width of its home snaps back and counts as placed. When all strips are
 * placed, showReaction(true) runs and onSlicerEnds runs a second later.
 */
package com.renbenia.standalone.features.managers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.NinePatchDrawable
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.renbenia.standalone.R
import com.renbenia.standalone.features.utils.getPx
import java.util.Random

class MySlicerManager(
    private val context: Context
) {

    /**
     * Callbacks the host sets: addView receives each strip in order from top to bottom.
     */
    var addView: (view: View) -> Unit = {}
    var showReaction: (success: Boolean) -> Unit = {}
    var onSlicerEnds: () -> Unit = {}

    /**
     * Lazy, so its size is fixed by slicesCount when it is first read in onTouch; slicesCount must
     * be set before the first touch.
     */
    private val slidersTouchedArr by lazy {
        BooleanArray(slicesCount)
    }

    /**
     * All three must be set before initialize, since strip heights and touch indices are computed
     * from them.
     */
    var containerWidth = 0
    var containerHeight = 0
    var slicesCount = 0
    private var slidersTouched = 0
    private val slides = arrayListOf<ImageView>()

    private fun runStartAnimation() {
        val randomMass = containerWidth * 3 / 4
        if (randomMass == 0)
            return

        for (slide in slides) {
            // With width 400, randomMass is 300 and this gives -150..149; the correction of 100
            // turns that into 100..249 or -250..-101, so every strip starts beyond the width/5
            // snap zone of 80.
            var residualMass = Random().nextInt(randomMass) - randomMass / 2
            val correction = containerWidth / 4
            if (residualMass >= 0) {
                residualMass += correction
            } else {
                residualMass -= correction
            }
            slide.animate()
                    .setStartDelay(1000)
                    .xBy(residualMass.toFloat())
                    .start()
        }
    }

    fun initialize(originalBitmap: Bitmap) {
        for (i in 0 until slicesCount) {
            val bitmap = Bitmap.createScaledBitmap(originalBitmap, containerWidth, containerHeight, true)
            val shadowedBitmap = dropShadow(bitmap)
            // The strip height uses integer division: height 1000 with 3 slices gives 333-pixel
            // strips, so the bottom row is dropped.
            val showedBitmap = Bitmap.createBitmap(shadowedBitmap, 0, containerHeight / slicesCount * i, containerWidth, containerHeight / slicesCount)

            val slide = ImageView(context).apply {
                setImageBitmap(showedBitmap)
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, containerHeight / slicesCount)
            }
            slides.add(slide)
            addView(slide)

        }

        runStartAnimation()
    }

    // Falls back to the unshadowed bitmap when there is not enough memory
    private fun dropShadow(bm: Bitmap): Bitmap {
        return try {
            val bitmap = Bitmap.createBitmap(bm.width, bm.height, Bitmap.Config.ARGB_8888)
            val shader = BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            val paint = Paint().apply {
                this.shader = shader
                isAntiAlias = true
            }
            val c = Canvas(bitmap)
            drawShadowOn(c)
            // Draws the image through a clamped shader into a rounded rectangle inset 10 px with 5
            // px corners, on top of the shadow. Only the top and bottom strips therefore show
            // corners.
            c.drawRoundRect(RectF(getPx(10).toFloat(),
                    getPx(10).toFloat(),
                    (bm.width - getPx(10)).toFloat(),
                    bm.height.toFloat() - getPx(10)),
                    getPx(5).toFloat(),
                    getPx(5).toFloat(),
                    paint)
            bitmap
        } catch (error: OutOfMemoryError) {
            bm
        }
    }

    private fun drawShadowOn(canvas: Canvas) {
        val width = canvas.width
        val height = canvas.height
        val bmp = BitmapFactory.decodeResource(context.resources, R.drawable.shadow_imp)
        val chunk = bmp.ninePatchChunk
        // The nine-patch chunk lets the shadow stretch to the full canvas without distorting its
        // edges.
        val drawable = NinePatchDrawable(context.resources, bmp, chunk, Rect(), null)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
    }

    //*********************************************************************
    //***   Touch / animation part
    //*********************************************************************
    private var oldTranslationX = 0f
    private var captured = false
    private var firstX: Float? = null
    private var capturedView: View? = null

    fun onTouch(v: View?, event: MotionEvent): Boolean {
        // Once all strips are placed, or before initialize has built every strip, touches are
        // ignored.
        if (slidersTouched == slicesCount) return false
        if (slides.size != slicesCount) return false
        var index: Int
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (firstX == null) firstX = event.x
            val nowX = event.x
            // Maps y to a strip: height 900, 3 slices, y 450 gives index 1.
            index = slicesCount * event.y.toInt() / containerHeight
            if (index >= slicesCount) index = slicesCount - 1
            if (index < 0) return true
            // A placed strip cannot be grabbed again.
            if (slidersTouchedArr[index]) return false
            captured = true
            val view = slides[index]
            capturedView = view
            oldTranslationX = view.translationX
            // A grab counts only if x lies more than 10 px inside the strip's current horizontal
            // span, which includes its translation.
            if (nowX < view.width + oldTranslationX - getPx(10) && nowX > oldTranslationX + getPx(10)) {
                //do nothing
            } else {
                captured = false
                return true
            }
        }
        if (event.action == MotionEvent.ACTION_UP) {
            captured = false
            firstX = null
            index = slicesCount * event.y.toInt() / containerHeight
            if (index >= slicesCount) index = slicesCount - 1
            // The strip captured on down takes priority over the strip under the finger on
            // release.
            for (i in slides.indices) {
                if (slides[i] === capturedView) index = i //was touched
            }
            capturedView = null
            if (index < 0) return true
            val touched = slides[index]
            oldTranslationX = touched.translationX
            // Snapping needs the release within a fifth of the width: 80 px for width 400.
            if (Math.abs(oldTranslationX) < containerWidth / 5) {
                //bounce back
                touched.animate().setStartDelay(50).setDuration(250).translationX(0.toFloat()).start()
                if (!slidersTouchedArr[index]) {
                    slidersTouched++ //how many touched
                    slidersTouchedArr[index] = true
                }
                if (slidersTouched == slicesCount) {
                    showReaction.invoke(true)
                    // Handler() posts onSlicerEnds on the calling thread's looper.
                    Handler().postDelayed({ onSlicerEnds.invoke() }, 1000)
                }
            }
        }
        if (captured && event.action == MotionEvent.ACTION_MOVE) {
            val nowX = event.x
            // The delta is measured from the down position of the gesture, so it is added to the
            // translation saved at grab time.
            val deltaX = nowX - firstX!!
            index = slicesCount * event.y.toInt() / containerHeight
            if (index >= slicesCount) index = slicesCount - 1
            if (index < 0) return true
            // Drags that would move the strip 90% or more of the width away are refused and leave
            // the strip where it was.
            if (Math.abs(oldTranslationX + deltaX) < containerWidth * 0.9) {
                capturedView?.translationX = (oldTranslationX + deltaX)
            } else {
                return false
            }
        }
        return true
    }
}
