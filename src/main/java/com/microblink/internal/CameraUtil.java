/*
 * Converts camera frame geometry for recognition. It reads the frame size, turns a normalized
 * region into a pixel rectangle, detects YUV formats, and maps the hardware orientation enum to
 * the public CameraOrientation.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.CameraOrientation;
import com.microblink.hardware.camera.CameraDataFormat;
import com.microblink.hardware.camera.frame.ICameraFrame;
import com.microblink.hardware.orientation.Orientation;

/**
 * Geometry of camera frames.
 */
public final class CameraUtil {

    private CameraUtil() {
    }

    @NonNull
    public static SizeCompat calculateSizeOfFrame(@NonNull ICameraFrame frame) {
        return new SizeCompat(frame.getWidth(), frame.getHeight());
    }

    /**
     * Turns a normalized region into pixels of a frame of the given size. YUV 4:2:0 frames carry
     * one chroma sample per 2x2 pixels, so for them the region is snapped to even pixels.
     */
    @NonNull
    public static Rectangle calculateAbsoluteRegionOfInterest(@NonNull SizeCompat frameSize, @NonNull Rectangle roi, boolean yuv) {
        // Example: roi x 0.25 on a 1281-wide frame gives round(320.25) = 320, and width 0.5 gives
        // round(640.5) = 641.
        int x = Math.round(roi.getX() * frameSize.getWidth());
        int y = Math.round(roi.getY() * frameSize.getHeight());
        int width = Math.round(roi.getWidth() * frameSize.getWidth());
        int height = Math.round(roi.getHeight() * frameSize.getHeight());
        if (yuv) {
            // Clearing bit 0 rounds down to even, so 641 becomes 640 and 321 becomes 320.
            x &= ~1;
            y &= ~1;
            width &= ~1;
            height &= ~1;
        }
        // Clamps the size so the region ends inside the frame and keeps at least 1 pixel. With x
        // 1900 on a 1920-wide frame, width is capped at 20. A region that starts past the edge
        // still gets width 1.
        width = Math.max(Math.min(width, frameSize.getWidth() - x), 1);
        height = Math.max(Math.min(height, frameSize.getHeight() - y), 1);
        return new Rectangle(x, y, width, height);
    }

    public static boolean isYuvFrame(@NonNull ICameraFrame frame) {
        CameraDataFormat format = frame.getFormat();
        // Only NV21 and multi-planar YUV 4:2:0 count; any other format returns false.
        return format == CameraDataFormat.NV21 || format == CameraDataFormat.MULTI_PLANAR_YUV_420_888;
    }

    @NonNull
    public static CameraOrientation orientation(@Nullable Orientation orientation) {
        // A frame with no orientation set maps to UNKNOWN.
        if (orientation == null) {
            return CameraOrientation.ORIENTATION_UNKNOWN;
        }
        switch (orientation) {
            case ORIENTATION_PORTRAIT:
                return CameraOrientation.ORIENTATION_PORTRAIT;
            case ORIENTATION_LANDSCAPE_RIGHT:
                return CameraOrientation.ORIENTATION_LANDSCAPE_RIGHT;
            case ORIENTATION_LANDSCAPE_LEFT:
                return CameraOrientation.ORIENTATION_LANDSCAPE_LEFT;
            case ORIENTATION_PORTRAIT_UPSIDE:
                return CameraOrientation.ORIENTATION_PORTRAIT_UPSIDE_DOWN;
            default:
                return CameraOrientation.ORIENTATION_UNKNOWN;
        }
    }
}
