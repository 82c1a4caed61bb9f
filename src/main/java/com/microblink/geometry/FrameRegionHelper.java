package com.microblink.geometry;

import android.graphics.RectF;

import androidx.annotation.NonNull;

/**
 * Checks of normalized frame regions.
 */
public final class FrameRegionHelper {

    private FrameRegionHelper() {
    }

    /**
     * The visible part holds left, top, width and height as fractions of the frame: all must lie
     * in 0..1 and the region must end inside the frame.
     */
    public static void checkVisiblePart(@NonNull RectF visiblePart) {
        float left = visiblePart.left;
        float top = visiblePart.top;
        float width = visiblePart.width();
        float height = visiblePart.height();
        if (left < 0f || top < 0f || width <= 0f || height <= 0f || left + width > 1f || top + height > 1f) {
            throw new IllegalArgumentException("Visible part of the frame must be a normalized region inside the frame, got " + visiblePart);
        }
    }
}
