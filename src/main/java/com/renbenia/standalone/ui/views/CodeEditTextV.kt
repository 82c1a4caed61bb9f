/*
 * Draws an EditText as a row of underlined slots for a short code, with one typed character
 * centred above each slot. It also draws a blinking cursor after the last character and shows the
 * text in red while indicateError is true. onDraw recomputes the slot width on every pass from the
 * view width, mSpace and mNumChars. It then schedules another draw 600 ms later, which drives the
 * blink. The init block refuses the copy/paste action mode and removes the background. It also
 * wraps clicks so the caret jumps to the end before the listener stored by setOnClickListener
 * runs.
 */
package com.renbenia.standalone.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.features.utils.getPx

class CodeEditTextV @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Pixel gap between a slot's underline and the baseline of its character.
     */
    var mLineSpacing = 8.getPx()

    /**
     * A negative value switches to a layout where each gap is as wide as a slot.
     */
    var mSpace = 14.getPx() //space between the characters

    /**
     * Overwritten at the start of every onDraw, so setting it from outside has no lasting effect.
     */
    var mCharSize = 0f

    /**
     * Number of slots drawn. Characters beyond this count are not drawn.
     */
    var mNumChars = 4f

    private var mClickListener: View.OnClickListener? = null

    private val typedValue: TypedValue = TypedValue()

    private val paintBorder: Paint = Paint().apply {
        // This resolve also fills typedValue for cursorPaint below. The cursor colour therefore
        // depends on paintBorder being initialised first.
        context.theme.resolveAttribute(android.R.attr.textColor, typedValue, true)
        strokeWidth = 2.getPx().toFloat()
        color = typedValue.data
    }

    private val cursorPaint: Paint = Paint().apply {
        strokeWidth = 1.getPx().toFloat()
        color = typedValue.data
    }

    /**
     * Starting at -1 makes the first draw with text toggle the blink state straight away.
     */
    private var lastCursorChangeState: Long = -1

    private var myCursorVisible = true

    var indicateError = false

    override fun onDraw(canvas: Canvas) {
        val availableWidth = width - paddingRight - paddingLeft
        // Example with 300 px available and 4 slots: with mSpace 20, each slot is (300 - 60) / 4 =
        // 60. With a negative mSpace, each slot is 300 / 7 ≈ 42.9, and gaps are the same width.
        mCharSize = if (mSpace < 0) {
            availableWidth / (mNumChars * 2 - 1)
        } else {
            (availableWidth - (mSpace * (mNumChars - 1))) / mNumChars
        }

        var startX = paddingLeft
        val bottom = height - paddingBottom
        // Raising the line by half its stroke keeps the whole stroke inside the view's bottom
        // edge.
        val offset = paintBorder.strokeWidth / 2
        val yBorder = (bottom - offset).toInt()

        val length = text?.length ?: 0
        val textWidths = FloatArray(length)
        // The text colour is resolved again on each draw, so clearing indicateError restores the
        // theme colour on the next pass.
        paint.apply {
            context.theme.resolveAttribute(android.R.attr.textColor, typedValue, true)
            val textColor = typedValue.data
            color = if (indicateError) Color.RED else textColor
        }
        // Per-character widths let each glyph be centred in its slot rather than left-aligned.
        paint.getTextWidths(text, 0, length, textWidths)

        var i = 0
        while (i < mNumChars) {
            canvas.drawLine(
                startX.toFloat(),
                yBorder.toFloat(),
                startX + mCharSize,
                yBorder.toFloat(),
                paintBorder
            )
            // Only slots that have a typed character get text and can get the cursor.
            if ((text?.length ?: 0) > i) {
                val middle = startX + mCharSize / 2
                canvas.drawText(
                    text?.toString() ?: String.empty(),
                    i,
                    i + 1,
                    middle - textWidths[i] / 2,
                    yBorder - mLineSpacing * 1f,
                    paint
                )
                // Toggle the cursor blink state at most every 600 ms
                if (System.currentTimeMillis() - lastCursorChangeState > 600) {
                    myCursorVisible = !myCursorVisible
                    lastCursorChangeState = System.currentTimeMillis()
                }
                // The cursor sits just right of the last typed character. When the text is empty,
                // no cursor is drawn and the blink state never changes.
                if (myCursorVisible && (i == text!!.length - 1)) {
                    canvas.drawLine(
                        middle + textWidths[i] / 2,
                        paddingTop.toFloat(),
                        middle + textWidths[i] / 2,
                        yBorder.toFloat(),
                        cursorPaint
                    )
                }
            }

            // The step is truncated to Int. In the negative-space example above, the step is 42 *
            // 2 = 84, so slots drift slightly left of their exact positions.
            startX += if (mSpace < 0) {
                mCharSize.toInt() * 2
            } else {
                (mCharSize + mSpace).toInt()
            }
            i++
        }

        // Keeps redrawing every 600 ms so the blink state can change without any input.
        postInvalidateDelayed(600)
    }

    /**
     * The listener is stored instead of being registered, so the wrapper set in init keeps
     * handling taps and calls it.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        mClickListener = l
    }

    init {
        // Disable copy paste
        setCustomSelectionActionModeCallback(object : ActionMode.Callback {
            // Returning false aborts the selection action mode, so the copy, cut and paste menu
            // never appears.
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                return false
            }

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                return false
            }

            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode?) {
            }
        })

        // When tapped, move cursor to end of text.
        super.setOnClickListener { v ->
            setSelection(text?.length ?: 0)
            // The caller's listener runs after the caret has been moved, so it sees the selection
            // at the end.
            mClickListener?.onClick(v)
            requestFocus()
        }

        // Removing the background drops the default EditText underline, leaving only the slot
        // underlines drawn in onDraw.
        setBackgroundResource(0)

    }
}
