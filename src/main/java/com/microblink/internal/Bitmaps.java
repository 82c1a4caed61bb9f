package com.microblink.internal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.CameraOrientation;
import com.microblink.core.internal.Timberland;

import java.io.File;

/**
 * Bitmap helpers of the recognition pipeline.
 */
public final class Bitmaps {

    /**
     * Frames at least this high are kept as the high resolution frame.
     */
    public static final int HIGH_RES_FRAME_HEIGHT = 1080;

    /**
     * The longest side of a bitmap handed to on-device OCR.
     */
    public static final int OCR_MAX_SIDE = 1920;

    private Bitmaps() {
    }

    @NonNull
    public static Bitmap copy(@NonNull Bitmap bitmap, boolean mutable) {
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        return bitmap.copy(config, mutable);
    }

    @Nullable
    public static Bitmap decodeFile(@Nullable File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        } catch (Exception | OutOfMemoryError e) {
            Timberland.e(e);
            return null;
        }
    }

    public static void recycle(@Nullable Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * A copy whose longest side is at most {@link #OCR_MAX_SIDE}; smaller bitmaps are copied as they are.
     */
    @NonNull
    public static Bitmap createScaledOcrBitmap(@NonNull Bitmap bitmap) {
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= OCR_MAX_SIDE) {
            return copy(bitmap, false);
        }
        float scale = OCR_MAX_SIDE / (float) longest;
        return Bitmap.createScaledBitmap(bitmap,
                Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * Turns a camera frame by the display rotation, in degrees, so that it reads upright in the
     * given orientation; the frame is returned as it is when there is nothing to turn.
     */
    @NonNull
    public static Bitmap orientate(@NonNull Bitmap bitmap, @NonNull CameraOrientation orientation, int displayRotation) {
        int degrees = ((displayRotation % 360) + 360) % 360;
        if (orientation == CameraOrientation.ORIENTATION_UNKNOWN || degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static boolean isHighResFrame(int frameHeight) {
        return frameHeight >= HIGH_RES_FRAME_HEIGHT;
    }
}
