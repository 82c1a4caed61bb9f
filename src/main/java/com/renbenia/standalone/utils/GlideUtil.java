/*
 * Blurs a bitmap. The one-argument transform shrinks the source to 50 by 100 and passes it on. The
 * four-argument transform draws the result reduced by the sampling factor into a new ARGB_8888
 * bitmap and blurs it with RenderScript, falling back to a software blur. radius and sampling are
 * public fields read on each call.
 */
package com.renbenia.standalone.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import android.renderscript.RSRuntimeException;

import jp.wasabeef.glide.transformations.internal.FastBlur;
import jp.wasabeef.glide.transformations.internal.RSBlur;

public class GlideUtil {

public static class BlurTransformation {

    /**
     * 1 means no reduction beyond the fixed 50 by 100 resize.
     */
    public static int DEFAULT_DOWN_SAMPLING = 1;

    // Radius for blur
    public int radius;
    // Down sampling
    public int sampling;

    /**
     * @param radius Radius for Blur
     */
    public BlurTransformation(int radius) {
        this(radius, DEFAULT_DOWN_SAMPLING);
    }

    /**
     * @param radius   Radius for Blur
     * @param sampling Down sampling rate
     */
    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    public Bitmap transform(@NonNull final Context context, @NonNull final Bitmap toTransform) {
        // Fixes the size at 50 by 100 regardless of the source's aspect ratio, so with sampling 2
        // the result is 25 by 50.
        Bitmap smaller = Bitmap.createScaledBitmap(toTransform, 50, 100, true);
        return transform(context, smaller,50,100);
    }

    public Bitmap transform(@NonNull final Context context, @NonNull final Bitmap toTransform,
                            int outWidth, int outHeight) {

        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Integer division drops remainders, e.g. 50 / 4 = 12. Sampling 0 throws
        // ArithmeticException, and a sampling larger than the width gives a zero size that
        // createBitmap rejects.
        int scaledWidth = width / sampling;
        int scaledHeight = height / sampling;

        Bitmap bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling lets the full-size source, drawn at the origin, exactly
        // fill the smaller bitmap; bitmap filtering smooths the reduction.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        // Fall back to the software blur when RenderScript fails
        try {
            bitmap = RSBlur.blur(context, bitmap, radius);
        } catch (RSRuntimeException e) {
            bitmap = FastBlur.blur(bitmap, radius, true);
        }

        return bitmap;
    }
}
}
