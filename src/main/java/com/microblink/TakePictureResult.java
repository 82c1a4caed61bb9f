package com.microblink;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.Timberland;

/**
 * Final camera result generated from the camera.
 */
public final class TakePictureResult implements BitmapResult {

    // region - public - Constants

    public static final String TAG = "TakePictureResult";

    // endregion

    // region - public - Fields

    /**
     * A camera frame result.
     */
    @NonNull
    public final CameraFrameResult result;

    /**
     * Is bitmap result blurry?
     */
    public boolean blurry;

    /**
     * Creation time of this instance.
     */
    public long creationDateTime;

    /**
     * Does this image qualify as a receipt.
     */
    public boolean receipt;

    // endregion

    // region - public - Constructors

    /**
     * A Camera Result class to standardize camera results and provide an
     * interface to access result data.
     *
     * @param result a CameraFrameResult instance.
     */
    public TakePictureResult(@NonNull CameraFrameResult result) {
        this.result = result;
        // Copied once at construction, so later changes to the frame do not alter it.
        this.creationDateTime = result.creationDateTime();
    }

    // endregion

    // region - public - Methods

    /**
     * Get bitmap result.
     */
    @Override
    @NonNull
    public Bitmap bitmap() {
        return result.bitmap();
    }

    /**
     * Get the blur score.
     */
    @Override
    public int blurScore() {
        return result.blurScore();
    }

    /**
     * Set to true if this result is blurry.
     */
    public void blurry(boolean value) {
        // Defaults to false until TakePictureInterceptor's blur check sets it.
        blurry = value;
    }

    /**
     * Is the bitmap result blurry?
     */
    public boolean blurry() {
        return blurry;
    }

    /**
     * Get camera results.
     */
    @Nullable
    public CameraFrameResult cameraResults() {
        return result;
    }

    /**
     * Get creation time of this result.
     */
    @Override
    public long creationDateTime() {
        return creationDateTime;
    }

    /**
     * Get the duration for getting the result.
     */
    @Override
    public long duration() {
        return result.duration();
    }

    /**
     * Access the edge detection result for internal use.
     */
    @Override
    @Nullable
    public EdgeDetection edgeDetection() {
        // Returns null instead of throwing when no frame is held.
        return result != null ? result.edgeDetection() : null;
    }

    /**
     * Set the edge detection result.
     */
    @Override
    public void edgeDetection(@NonNull EdgeDetection edgeDetection) {
        // Errors from the frame are logged rather than thrown, so a caller running in a background
        // task does not fail here.
        try {
            result.edgeDetection(edgeDetection);
        }  catch (Exception e) {
            Timberland.e(e);
        }
    }

    /**
     * Frame id.
     */
    @Override
    public long frameId() {
        // With no frame, a fresh System.nanoTime() value is returned, so the id differs on every
        // call.
        return result != null ? result.frameId() : System.nanoTime();
    }

    /**
     * Get high resolution bitmap result.
     */
    @NonNull
    public Bitmap high() {
        // Falls back to the regular bitmap when no 1080p frame is present.
        return result.frame1080p() != null ? result.frame1080p() : result.bitmap();
    }

    /**
     * Get the orientation of this instance
     */
    @Override
    @NonNull
    public CameraOrientation orientation() {
        return result.orientation();
    }

    /**
     * Mark bitmap as a receipt.
     */
    public void receipt(boolean value) {
        // Defaults to false until TakePictureInterceptor's receipt check sets it.
        receipt = value;
    }

    /**
     * Does this image qualify as a receipt.
     */
    public boolean receipt() {
        return receipt;
    }

    /**
     * Start recording time for get result.
     */
    @Override
    public void start() {
        try {
            // Timing is recorded in the frame's StatsResults. A missing stats object is logged
            // instead of thrown.
            result.stats().start();
        } catch (Exception e) {
            Timberland.e(e);
        }
    }

    /**
     * Stop recording time for get result.
     */
    @Override
    public void stop() {
        try {
            result.stats().end();
        } catch (Exception e) {
            Timberland.e(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return "TakePictureResult{" +
                "result=" + result +
                ", creationDateTime=" + creationDateTime +
                ", receipt=" + receipt +
                ", blurry=" + blurry +
                '}';
    }

    // endregion
}
