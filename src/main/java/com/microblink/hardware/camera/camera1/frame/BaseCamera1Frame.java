/*
 * Holds one camera1 preview frame and its native counterpart. The camera side fills the public
 * fields; initializeNativePart then builds the native frame from the NV21 bytes, after which
 * getFrameQuality can compute and cache a score. Recycling ends the native frame and returns the
 * byte buffer through the releaser so the camera can refill it. Subclasses supply the three native
 * calls.
 */
package com.microblink.hardware.camera.camera1.frame;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.geometry.FrameRegionHelper;
import com.microblink.hardware.camera.CameraDataFormat;
import com.microblink.hardware.camera.frame.ICameraFrame;
import com.microblink.hardware.orientation.Orientation;

/**
 * Base class for camera1 preview frames: an NV21 buffer the camera fills and gets back through
 * the {@link BufferReleaser} when the frame is recycled.
 */
public abstract class BaseCamera1Frame implements ICameraFrame {

    /**
     * Gives the preview buffer back to the camera.
     */
    public interface BufferReleaser {
        void releaseBuffer(@NonNull byte[] buffer);
    }

    public byte[] data;
    public int width;
    public int height;
    public BufferReleaser releaser;
    public RectF visiblePart;
    public Orientation orientation;
    public long frameId;
    public boolean focused;
    public boolean deviceMoving;
    /**
     * Zero means no native frame exists; the native calls below are guarded on this value.
     */
    public long nativeHandle = 0;
    /**
     * A negative value marks the quality as not yet computed.
     */
    public double frameQuality = -1.0;

    public BaseCamera1Frame(@NonNull byte[] data, int width, int height, @NonNull BufferReleaser releaser) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.releaser = releaser;
    }

    @Override
    public void initializePoolObject() {
        // Resets the per-frame data so the object does not carry the previous orientation, region
        // or cached quality; the buffer and native handle are left as they are.
        visiblePart = null;
        orientation = null;
        frameQuality = -1;
    }

    @Override
    public void finalizePoolObject() {
        // Each step is guarded and then clears its field, so repeated calls end the native frame
        // and hand the buffer back at most once.
        if (nativeHandle != 0) {
            callNativeTerminate(nativeHandle);
            nativeHandle = 0;
        }
        if (data != null) {
            releaser.releaseBuffer(data);
            data = null;
        }
    }

    @NonNull
    @Override
    public CameraDataFormat getFormat() {
        return CameraDataFormat.NV21;
    }

    @Override
    public long getFrameID() {
        return frameId;
    }

    public void setFrameID(long frameId) {
        this.frameId = frameId;
    }

    @Override
    public double getFrameQuality() {
        // Computed once: the first call asks the native side and stores the score, and later calls
        // return the stored value. Calling this before initializeNativePart throws.
        if (frameQuality < 0) {
            if (nativeHandle == 0) {
                throw new IllegalStateException("Prior calling getFrameQuality make sure you have initialized native part of frame");
            }
            frameQuality = callNativeFrameQuality(nativeHandle);
        }
        return frameQuality;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public long getNativeCameraFrame() {
        return nativeHandle;
    }

    @Nullable
    @Override
    public Orientation getOrientation() {
        return orientation;
    }

    @Override
    public void setOrientation(@NonNull Orientation orientation) {
        this.orientation = orientation;
    }

    @Nullable
    @Override
    public RectF getVisiblePart() {
        return visiblePart;
    }

    @Override
    public void setVisiblePart(@NonNull RectF visiblePart) {
        this.visiblePart = visiblePart;
        FrameRegionHelper.checkVisiblePart(visiblePart);
    }

    @Override
    public boolean initializeNativePart(long memoryAllocator) {
        // Call once per frame, after setOrientation and setVisiblePart, since both are read here;
        // a second call throws instead of replacing the existing handle.
        if (nativeHandle != 0) {
            throw new IllegalStateException("Native part is already initialized!");
        }
        // The region goes over as left, top, width and height fractions of the frame. A returned
        // handle of zero means the native side built nothing, reported to the caller as false.
        nativeHandle = callNativeInitialize(memoryAllocator, width, height, focused, deviceMoving, orientation.intValue(),
                visiblePart.left, visiblePart.top, visiblePart.width(), visiblePart.height(), data);
        return nativeHandle != 0;
    }

    @Override
    public boolean isDeviceMoving() {
        return deviceMoving;
    }

    @Override
    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean isPhoto() {
        return false;
    }

    /**
     * Camera1 frames are not pooled: recycling releases the native part and the buffer.
     */
    @Override
    public void recycle() {
        finalizePoolObject();
    }

    public abstract double callNativeFrameQuality(long nativeFrame);

    /**
     * Initializes the native frame struct from an NV21 buffer; returns the native handle or 0.
     */
    public abstract long callNativeInitialize(long allocatorPtr, int frameWidth, int frameHeight, boolean frameFocused, boolean frameMoving,
                                              int frameOrientation,
                                              float visibleLeft, float visibleTop, float visibleWidth, float visibleHeight,
                                              @NonNull byte[] nv21);

    public abstract void callNativeTerminate(long frameHandle);
}
