/*
 * Draws a horizontal progress bar with rounded ends and four vertical ticks at the quarter points.
 * onMeasure fixes the size, defaulting to 100 px per side, and derives the stroke width from the
 * height into fields that onDraw reads, so drawing relies on a prior measure pass. setProgress
 * stores a fraction of the width and asks for a redraw; ticks at or below the progress are drawn
 * in the active colour.
 */
package com.renbenia.standalone.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.renbenia.standalone.R;

public class ProgressMeterView extends View {
    public Paint inactivePaint = new Paint();
    public Paint activePaint = new Paint();

    /**
     * Read as a fraction of the width: 0.5 ends the active line at width / 2.
     */
    public double progress = 0;

    public int width = 0;
    public int height = 0;

    public float lineHeight = 0;

    public float roundRadius = 0;

    public ProgressMeterView(Context context) {
        super(context);
        init();
    }

    public ProgressMeterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setProgress(double progress) {
        this.progress = progress;
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }

    private void init() {
        TypedValue typedValue = new TypedValue();
        // Resolving references makes typedValue.data hold the colour value itself rather than a
        // resource id.
        getContext().getTheme().resolveAttribute(R.attr.meterInactive, typedValue, true);
        @ColorInt int inactiveColorId = typedValue.data;

        inactivePaint.setColor(inactiveColorId);
        inactivePaint.setStrokeCap(Paint.Cap.ROUND);
        activePaint.setColor(ContextCompat.getColor(getContext(), R.color.renbenia_orange));
        activePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        //Measure Width
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            width = Math.min(100, widthSize);
        } else {
            //Be whatever you want
            width = 100;
        }

        //Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            height = Math.min(100, heightSize);
        } else {
            //Be whatever you want
            height = 100;
        }

        this.width = width;
        this.height = height;
        // The bar is one third of the height and its caps have half that radius: a height of 90
        // gives 30 and 15.
        lineHeight = height / 3f;
        roundRadius = lineHeight / 2;

        activePaint.setStrokeWidth(lineHeight);
        inactivePaint.setStrokeWidth(lineHeight);

        //Finish Measuring
        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Starting at roundRadius means the round cap, which reaches half the stroke width past
        // the endpoint, begins at x = 0.
        canvas.drawLine(roundRadius, height / 2, width, height / 2, inactivePaint);
        canvas.drawLine(roundRadius, height / 2, (float) (width * progress), height / 2, activePaint);
        for (int step = 1; step <= 4; step++) {
            float stepPosition = 0.25f * step;
            // Shifting left by half the stroke puts each tick's right edge on its quarter point:
            // width 200 and height 90 place the second tick's centre at 100 - 15 = 85.
            float pointX = (width * stepPosition) - (lineHeight / 2);
            // The round caps add roundRadius at each end, so the tick fills the full height; with
            // progress 0.5 the ticks at 0.25 and 0.5 are active and the other two inactive.
            canvas.drawLine(pointX, roundRadius, pointX, height - roundRadius, stepPosition > progress ? inactivePaint : activePaint);
        }
    }


}
