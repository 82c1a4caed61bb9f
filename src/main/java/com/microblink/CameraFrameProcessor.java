/*
 * Turns a native camera frame into a portrait-oriented ARGB bitmap and packages it, with a blur
 * score and timing stats, into a CameraFrameResult. The native library is loaded in a static
 * block, so both native methods are usable once the class is initialized. processCameraFrame
 * converts the frame into the bitmap field, then asks native code for a blur score, then rotates
 * the bitmap. High-resolution frames are kept whole while a downscaled copy becomes the working
 * bitmap. The bitmap field carries the last result between calls and is reallocated when its size
 * differs from the frame's.
 */
package com.microblink;

import android.graphics.Bitmap;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.Timberland;
import com.microblink.hardware.camera.frame.ICameraFrame;
import com.microblink.internal.Bitmaps;
import com.microblink.internal.CameraUtil;
import com.microblink.internal.Rectangle;
import com.microblink.internal.SizeCompat;

/**
 * Processes input camera frames.
 */
public final class CameraFrameProcessor {
    /**
     * Reused across calls; after a call it holds the oriented and possibly scaled bitmap, and the
     * next call reuses it only if its width and height equal the camera frame's.
     */
    public Bitmap bitmap;

    static {NativeLibraryLoader.loadNativeLibrary();}

    /**
     * Get blur score of the camera frame
     *
     * @return blur score
     */
    public native static int blurScore(long nativeCameraFrame);

    /**
     * Process camera frame
     *
     * @return true if everything was successful
     */
    public native static boolean processCameraFrame(long nativeCameraFrame, Bitmap bitmap);

    /**
     * Returns null when native conversion reports failure or throws; a failing blur call does not
     * abort and falls back to a score of 0.
     */
    @Nullable
    public CameraFrameResult processCameraFrame(@NonNull ICameraFrame cameraFrame, int displayRotation) {
        StatsResults statsResults = StatsResults.create();
        statsResults.start();

        SizeCompat frameSize = CameraUtil.calculateSizeOfFrame(cameraFrame);
        RectF cameraFrameRoi = cameraFrame.getVisiblePart();

        Rectangle originalROI = new Rectangle(cameraFrameRoi.left, cameraFrameRoi.top,
                cameraFrameRoi.width(), cameraFrameRoi.height());
        // Maps the frame's normalized visible part to an absolute pixel rectangle, whose size is
        // used for a newly allocated bitmap.
        Rectangle pixelROI = CameraUtil.calculateAbsoluteRegionOfInterest(frameSize, originalROI,
                CameraUtil.isYuvFrame(cameraFrame));

        if (bitmap == null ||
                bitmap.getWidth() != cameraFrame.getWidth() || bitmap.getHeight() != cameraFrame.getHeight()) {
            // Sized to the pixel region of interest rather than to the full frame.
            bitmap = Bitmap.createBitmap((int) pixelROI.getWidth(), (int) pixelROI.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }

        long nativePtrFrame = cameraFrame.getNativeCameraFrame();
        boolean processSuccessfully;
        try {
            processSuccessfully = processCameraFrame(nativePtrFrame, bitmap);//Converts current Camera Frame to android Bitmap
        } catch (Exception e) {
            processSuccessfully = false;
            Timberland.e(e);
        }
        if (!processSuccessfully) {
            Timberland.e("failed to processFrame camera frame");
            return null;
        }

        int blurScore;
        try {
            blurScore = blurScore(nativePtrFrame);
        } catch (Exception e) {
            blurScore = 0;
            Timberland.e(e);
        }

        // Stopped before orientation and scaling, so the recorded duration covers only conversion
        // and blur scoring.
        statsResults.end();

        bitmap = Bitmaps.orientate(bitmap, CameraOrientation.ORIENTATION_PORTRAIT, displayRotation);
        Bitmap frame1080p = null;
        if (Bitmaps.isHighResFrame(cameraFrame.getHeight())) {
            // Keep the full resolution frame and scale down the working bitmap
            frame1080p = bitmap;
            // Both sides are divided by the same factor, keeping the aspect ratio; for example a
            // frame width of 1440 gives SCALE 2.0, so a 1080x1440 bitmap becomes 540x720.
            final double SCALE = cameraFrame.getWidth() / 720.0;
            bitmap = Bitmap.createScaledBitmap(bitmap,
                    (int) (bitmap.getWidth() / SCALE),
                    (int) (bitmap.getHeight() / SCALE), true);
        }

        // No edge detection is attached here; frame1080p is non-null only for high-resolution
        // frames.
        return new CameraFrameResult(
                blurScore,
                bitmap,
                CameraUtil.orientation(cameraFrame.getOrientation()),
                statsResults,
                cameraFrame.getFrameID(),
                null,
                frame1080p
        );
    }
}
