/*
 * Draws a rectangular window inside a view from an inflated layout of weighted strips. A top
 * strip, a middle row and a bottom strip are stacked vertically, and the middle row holds a left
 * strip, the window and a right strip. setViewPort checks x, y, width and height, then turns them
 * into layout weights. The values therefore act as shares of each container's weight sum, not
 * pixels. The four outer strips take one colour from setBackgroundColorViewPort, and all child
 * references come from findChildViews after inflation.
 */
package com.microblink;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;

import com.microblink.internal.Validate;
import com.microblink.library.R;

public class DynamicViewPort extends LinearLayout {

    /**
     * Filled by findChildViews from the inflated layout; a field stays null if its id is not found
     * there.
     */
    public LinearLayout rootView;
    public View viewPortTop;
    public LinearLayout viewPortHeight;
    public View viewPortBottom;
    public View viewPortLeft;
    public View viewPortRight;
    public FrameLayout viewPortWidth;

    public DynamicViewPort(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DynamicViewPort(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DynamicViewPort(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public DynamicViewPort(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this view. It must
     * happen before findChildViews, which looks them up by id.
     */
    private void init(final Context context) {

        LayoutInflater.from(context).inflate(R.layout.dynamic_view_port, this, true);

        findChildViews();

        setOrientation(VERTICAL);
    }

    /**
     * view port height
     *
     * @param y      Y point start.
     * @param height Height value
     */
    private void setHeightViewPort(float y, float height) {

        // The bottom strip takes whatever weight the top and window leave. Example: sum 100, y 20,
        // height 50 gives top 20, window row 50, bottom 30.
        float weightSum = rootView.getWeightSum();

        float valueBottomWeight = weightSum - height - y;

        // Each view gets its params back through setLayoutParams, which requests a new layout so
        // the changed weight takes effect.
        LinearLayout.LayoutParams paramsTop = (LinearLayout.LayoutParams) viewPortTop.getLayoutParams();
        paramsTop.weight = y;
        viewPortTop.setLayoutParams(paramsTop);

        LinearLayout.LayoutParams paramsHeight = (LinearLayout.LayoutParams) viewPortHeight.getLayoutParams();
        paramsHeight.weight = height;
        viewPortHeight.setLayoutParams(paramsHeight);

        LinearLayout.LayoutParams paramsBottom = (LinearLayout.LayoutParams) viewPortBottom.getLayoutParams();
        paramsBottom.weight = valueBottomWeight;
        viewPortBottom.setLayoutParams(paramsBottom);

    }

    /**
     * view port width
     *
     * @param x     X point start.
     * @param width width value
     */
    private void setWidthViewPort(float x, float width) {

        // The same split along the horizontal axis, measured against the middle row's own weight
        // sum, not the root's. Example: sum 1, x 0.1, width 0.8 gives left 0.1, window 0.8, right
        // about 0.1.
        float weightSum = viewPortHeight.getWeightSum();

        float valueRightWeight = weightSum - width - x;

        LinearLayout.LayoutParams paramsLeft = (LinearLayout.LayoutParams) viewPortLeft.getLayoutParams();
        paramsLeft.weight = x;
        viewPortLeft.setLayoutParams(paramsLeft);

        LinearLayout.LayoutParams paramsWidth = (LinearLayout.LayoutParams) viewPortWidth.getLayoutParams();
        paramsWidth.weight = width;
        viewPortWidth.setLayoutParams(paramsWidth);

        LinearLayout.LayoutParams paramsRight = (LinearLayout.LayoutParams) viewPortRight.getLayoutParams();
        paramsRight.weight = valueRightWeight;
        viewPortRight.setLayoutParams(paramsRight);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Child views are looked up in init and again here once inflation from XML has finished.
        findChildViews();
    }

    /**
     * Called from init and again from onFinishInflate; each call overwrites the fields with fresh
     * lookups.
     */
    private void findChildViews() {
        rootView = findViewById(R.id.parent_view);
        viewPortTop = findViewById(R.id.view_port_top);
        viewPortHeight = findViewById(R.id.view_port_height);
        viewPortBottom = findViewById(R.id.view_port_bottom);
        viewPortLeft = findViewById(R.id.view_port_left);
        viewPortRight = findViewById(R.id.view_port_right);
        viewPortWidth = findViewById(R.id.view_port_width);
    }

    /**
     * Set background colour, based on View Colour resource, the view port
     *
     * @param colorNew new colour param
     */
    public void setBackgroundColorViewPort(final @ColorRes int colorNew) {

        // Resolves the colour resource id into an ARGB int before applying it. The window view
        // itself is not recoloured.
        int newColor = ContextCompat.getColor(getContext(), colorNew);

        viewPortTop.setBackgroundColor(newColor);
        viewPortLeft.setBackgroundColor(newColor);
        viewPortBottom.setBackgroundColor(newColor);
        viewPortRight.setBackgroundColor(newColor);
    }


    /**
     * Set values Rect
     *
     * @param x      X point Screen
     * @param y      Y point Screen
     * @param width  Width
     * @param height Height
     * @throws IllegalArgumentException in case of any value is wrong
     */
    public void setViewPort(final float x, final float y, final float width, final float height) {

        // All single-value and start/extent checks run before any weight is touched. If a check
        // throws, the layout is left as it was.
        Validate.validateParamValues(x, "X value");
        Validate.validateParamValues(y, "Y value");
        Validate.validateParamValues(width, "Width");
        Validate.validateParamValues(height, "Height");

        Validate.validateParamPairs(x, width, "width");
        Validate.validateParamPairs(y, height, "height");

        // The vertical split is applied first, then the horizontal one inside the middle row.
        setHeightViewPort(y, height);

        setWidthViewPort(x, width);

        // Asks for a redraw; the weight changes have already requested a layout pass through
        // setLayoutParams.
        invalidate();

    }
}
