package com.microblink;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.DateUtils;

import java.security.SecureRandom;

/**
 * A recognition result obtained from scanned Bitmap frame
 *
 *     <p>
 * This class is not intended to be implemented by user. Information about recognition
 * is contained in particular property of this object.
 * </p>
 */
public final class CameraFrameResult implements BitmapResult {

    /**
     * Blur score of current frame
     */
    public final int blurScore;
    /**
     * Set at construction, in milliseconds, not when the camera captured the frame.
     */
    public final long creationTimeStamp;
    /** Frame id */
    public final long frameId;
    /** Frame orientation */
    public final CameraOrientation orientation;
    /**
     * start() and stop() restart and end this same object, which changes what duration() reports.
     */
    @NonNull
    public final StatsResults stats;
    /**
     * Not final. bitmap(Bitmap) can replace it after construction.
     */
    @NonNull
    public Bitmap bitmap;
    @Nullable
    public Bitmap frame1080p;
    @Nullable
    public EdgeDetection edgeDetection;

    /**
     * Create new instance of {@link CameraFrameResult}
     */
    public CameraFrameResult(
            int blurScore,
            @NonNull Bitmap bitmap,
            @NonNull CameraOrientation orientation,
            @NonNull StatsResults stats,
            long frameId) {
        // Edge detection and the high-resolution frame start as null.
        this(blurScore, bitmap, orientation, stats, frameId, null, null);
    }

    /**
     * Create new instance of {@link CameraFrameResult} with {@link EdgeDetection}
     */
    public CameraFrameResult(
            int blurScore,
            @NonNull Bitmap bitmap,
            @NonNull CameraOrientation orientation,
            @NonNull StatsResults stats,
            long frameId,
            @Nullable EdgeDetection edgeDetection,
            @Nullable Bitmap frame1080p) {
        this.blurScore = blurScore;
        this.bitmap = bitmap;
        this.orientation = orientation;
        this.stats = stats;
        this.frameId = frameId;
        this.edgeDetection = edgeDetection;
        // Taken when the result object is built, so it comes after native processing, not at
        // capture.
        this.creationTimeStamp = DateUtils.nowInMilliseconds();
        this.frame1080p = frame1080p;
    }

    /**
     * Create new instance of {@link CameraFrameResult} with only {@link #bitmap} and {@link #orientation} set
     */
    public CameraFrameResult(@NonNull Bitmap bitmap, @NonNull CameraOrientation orientation) {
        // The frame id here is random rather than a camera frame id. The blur score of -1 is below
        // the queue's default threshold of 70.
        this(-1, bitmap, orientation, StatsResults.create(), new SecureRandom().nextLong(), null, null);
    }

    @NonNull
    @Override
    public Bitmap bitmap() {
        return bitmap;
    }

    /**
     * Sets inner bitmap of this result
     *
     * @param bitmap desired {@link Bitmap} to set
     */
    public void bitmap(@NonNull Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * @return blur score of this frame. If bigger then threshold it is little blur.
     */
    @Override
    public int blurScore() {
        return blurScore;
    }

    @Override
    public long creationDateTime() {
        return creationTimeStamp;
    }

    @Override
    public long duration() {
        return stats.duration();
    }

    @Override
    @Nullable
    public EdgeDetection edgeDetection() {
        return edgeDetection;
    }

    /**
     * Set edge detection result
     * @param edgeDetection the result of edge detection
     */
    @Override
    public void edgeDetection(@NonNull EdgeDetection edgeDetection) {
        this.edgeDetection = edgeDetection;
    }

    /**
     * Return the unscaled high resolution frame, if the camera frame was scaled down
     *
     * @return unscaled frame or {@code null}
     */
    @Nullable
    public Bitmap frame1080p() {
        return frame1080p;
    }

    /**
     * Set the unscaled high resolution frame.
     */
    @NonNull
    public CameraFrameResult frame1080p(@NonNull Bitmap frame1080p) {
        this.frame1080p = frame1080p;
        return this;
    }

    @Override
    public long frameId() {
        return frameId;
    }

    @Override
    @NonNull
    public CameraOrientation orientation() {
        return orientation;
    }

    @Override
    public void start() { stats.start(); }

    @NonNull
    public StatsResults stats() {
        return this.stats;
    }

    @Override
    public void stop() { stats.end(); }

    @Override
    public String toString() {
        // Only frame1080p is printed, as its object string. The working bitmap is left out.
        return "CameraFrameResult{" +
                "creationTimeStamp=" + creationTimeStamp +
                ", blurScore=" + blurScore +
                ", stats=" + stats +
                ", frameId=" + frameId +
                ", orientation=" + orientation +
                ", frame1080p=" + frame1080p +
                ", edgeDetection=" + edgeDetection +
                '}';
    }
}
