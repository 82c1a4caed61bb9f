/*
 * Colour helpers for readable text and even image brightness: a perceived-brightness score for one
 * colour and averaged over a bitmap, a black-or-white foreground choice for a background, and a
 * translucent white or black overlay that moves a bitmap towards a target brightness.
 */
package com.renbenia.standalone.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.ColorInt;

public class ColorUtils {

    /**
     * Calculates brightness of the color
     * @param color the color
     * @return the brightness, in range between 0.0 and 1.0
     */
    public static float intensity(@ColorInt int color) {
        float red = Color.red(color);
        float green = Color.green(color);
        float blue = Color.blue(color);

        // Weights red 2, green 3 and blue 1 out of 6 and ignores alpha: white gives 1530/1530 =
        // 1.0, pure red 510/1530 ≈ 0.33, pure green 0.5.
        return ((red + red + blue + green + green + green)/(255 * 6));
    }

    // Average intensity over a downscaled copy of the bitmap
    public static float intensity(Bitmap b) {
        // Samples 200 pixels (10 by 20) whatever the source size or aspect ratio; the bitmap
        // passed in is only read.
        b = Bitmap.createScaledBitmap(b, 10, 20, true);
        int w = b.getWidth();
        int h = b.getHeight();
        int count = w * h;
        float intensity = 0;
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                int pixel = b.getPixel(x, y);
                intensity += intensity(pixel) ;
            }
        }
        intensity /=  count;
        return intensity ;
    }

    public static int getVisibleForgeroundColor(int bgColor) {

        int R = Color.red(bgColor);
        int G = Color.green(bgColor);
        int B = Color.blue(bgColor);
        // Luma weights that sum to 1, so a grey of value v gets Y = v: grey 200 is above 186 and
        // gets black text, grey 180 gets white.
        float Y = 0.299F * R + 0.587F * G + 0.114F * B;
        if (Y > 186) {
            // bright colors - black font
            return Color.BLACK;
        } else {
            // dark colors - white font
            return Color.WHITE;
        }
    }


    public static @ColorInt int getMaskColorDueToIntensity(float targetIntencity, Bitmap b) {
        // A positive difference lightens with white and a negative one darkens with black, with
        // alpha equal to the difference scaled to 0–255. For example, a target of 1.0 over a
        // bitmap averaging 0.5 gives white at alpha 127, from 127.5 truncated.
        float deltaInencity = targetIntencity - intensity(b);
        if (deltaInencity > 0)
            return Color.argb((int)(deltaInencity * 255), 255, 255, 255);
        else
            return Color.argb((int)(-deltaInencity * 255), 0, 0,0);
    }

    public static void maskBitmapToTargetIntensity(float targetInensity, Bitmap b) {
        // Paints over b itself, so b must be mutable; the mask colour is worked out from b before
        // the rectangle is drawn.
        Canvas canvas = new Canvas(b);
        Paint maskPaint = new Paint();
        maskPaint.setColor(getMaskColorDueToIntensity(targetInensity, b));
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), maskPaint);
    }

}
