package com.microblink.hardware.camera.frame;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.hardware.camera.CameraDataFormat;
import com.microblink.hardware.orientation.Orientation;
import com.microblink.pool.PoolObject;

/**
 * One camera frame with its native counterpart. Set orientation and visible part, then
 * initialize the native part; {@link #recycle()} gives the frame back to its source.
 */
public interface ICameraFrame extends PoolObject {

    @NonNull
    CameraDataFormat getFormat();

    long getFrameID();

    double getFrameQuality();

    int getWidth();

    int getHeight();

    /** Handle of the native frame, 0 before {@link #initializeNativePart(long)}. */
    long getNativeCameraFrame();

    @Nullable
    Orientation getOrientation();

    void setOrientation(@NonNull Orientation orientation);

    /** Normalized region of the frame (left, top, width, height in 0..1) that is processed. */
    @Nullable
    RectF getVisiblePart();

    void setVisiblePart(@NonNull RectF visiblePart);

    boolean initializeNativePart(long memoryAllocator);

    boolean isDeviceMoving();

    boolean isFocused();

    boolean isPhoto();

    void recycle();
}
