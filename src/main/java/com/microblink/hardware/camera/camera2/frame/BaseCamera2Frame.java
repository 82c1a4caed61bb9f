package com.microblink.hardware.camera.camera2.frame;

import android.annotation.TargetApi;
import android.graphics.RectF;
import android.media.Image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.geometry.FrameRegionHelper;
import com.microblink.hardware.camera.CameraDataFormat;
import com.microblink.hardware.camera.frame.ICameraFrame;
import com.microblink.hardware.orientation.Orientation;
import com.microblink.util.Log;

import java.nio.ByteBuffer;

/**
 * Base class for all camera 2 frames.
 */
@TargetApi(21)
public abstract class BaseCamera2Frame implements ICameraFrame {

    /**
     * Lets the owner of the image decide how it is released when the frame is finalized.
     */
    public interface ImageCloser {
        void closeImage(@NonNull Image image);
    }

    @Nullable
    public Image mImage;
    public ImageCloser imageCloser;
    public RectF visiblePart;
    public Orientation orientation;
    public long frameId;
    public boolean focused;
    public boolean deviceMoving;
    public long nativeHandle = 0;

    /**
     * A negative value means "not computed yet". The first getFrameQuality call caches the native
     * result here.
     */
    public double frameQuality = -1.0;

    public Camera2FramePool framePool;

    /**
     * The pool given here is the one recycle() returns the frame to.
     */
    public BaseCamera2Frame(@NonNull Camera2FramePool framePool) {
        this.framePool = framePool;
    }

    @Override
    public void finalizePoolObject() {
        Log.v(this, "Finalizing frame ID: {}", frameId);
        // The native frame is terminated before the image is closed, because it was built from the
        // image's plane buffers.
        callNativeTerminate(nativeHandle);
        // Reset so that initializeNativePart may run again and getFrameQuality rejects a stale
        // handle.
        nativeHandle = 0;
        
        if (mImage != null) {
            imageCloser.closeImage(mImage);
            imageCloser = null;
        }
    }

    @NonNull
    @Override
    public CameraDataFormat getFormat() {
        return CameraDataFormat.MULTI_PLANAR_YUV_420_888;
    }

    @Override
    public long getFrameID() {
        return frameId;
    }

    @Override
    public double getFrameQuality() {
        // The native call is made at most once per pool cycle. initializePoolObject resets the
        // cache to -1.
        if (frameQuality < 0) {
            if (nativeHandle == 0) {
                throw new IllegalStateException("Prior calling getFrameQuality make sure you have initialized native part of frame");
            }
            frameQuality = callNativeFrameQuality(nativeHandle);
        }
        return frameQuality;
    }

    @Override
    public int getHeight() {
        // Requires setImage to have been called. Otherwise mImage is null.
        return mImage.getHeight();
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

    @Nullable
    @Override
    public RectF getVisiblePart() {
        return visiblePart;
    }

    @Override
    public int getWidth() {
        return mImage.getWidth();
    }

    @Override
    public boolean initializeNativePart(long memoryAllocator) {
        // Each pooled use may initialize the native part once. finalizePoolObject sets the handle
        // back to 0.
        if (nativeHandle != 0) {
            throw new IllegalStateException("Native part is already initialized!");
        }

        // Requires mImage, orientation and visiblePart to be set, and the image to have three
        // planes (Y, U, V) as YUV_420_888 provides. The width and height are those of the whole
        // image, not of the visible part.
        nativeHandle = callNativeInitialize(memoryAllocator, mImage.getWidth(), mImage.getHeight(), focused, deviceMoving, orientation.intValue(),
                visiblePart.left, visiblePart.top, visiblePart.width(),
                visiblePart.height(),
                mImage.getPlanes()[0].getBuffer(), mImage.getPlanes()[0].getRowStride(), mImage.getPlanes()[0].getPixelStride(),
                mImage.getPlanes()[1].getBuffer(), mImage.getPlanes()[1].getRowStride(), mImage.getPlanes()[1].getPixelStride(),
                mImage.getPlanes()[2].getBuffer(), mImage.getPlanes()[2].getRowStride(), mImage.getPlanes()[2].getPixelStride());

        // A zero handle from the native side is reported as failure, and the frame stays
        // uninitialized.
        return nativeHandle != 0;
    }

    @Override
    public void initializePoolObject() {
        // Does not reset frameId, focused, deviceMoving or nativeHandle. These keep their previous
        // values until the caller sets them again.
        mImage = null;
        imageCloser = null;
        visiblePart = null;
        orientation = null;
        frameQuality = -1;
    }

    @Override
    public boolean isDeviceMoving() {
        return deviceMoving;
    }

    @Override
    public boolean isFocused() {
        return focused;
    }

    @Override
    public boolean isPhoto() {
        return false;
    }

    @Override
    public void recycle() {
        // Returns this frame to its pool, which may hand it out again, so the caller must not use
        // it afterwards.
        framePool.recycle(this);
    }

    /**
     * Sets whether at the moment of taking this picture the device was in movement or not.
     *
     * @param deviceMoving true if device was in movement, false otherwise.
     */
    public final void setDeviceMoving(boolean deviceMoving) {
        this.deviceMoving = deviceMoving;
    }

    /**
     * Sets whether at the moment of taking this picture the camera was focused or not.
     *
     * @param focused true if camera was focused, false otherwise.
     */
    public final void setFocused(boolean focused) {
        this.focused = focused;
    }

    public void setFrameID(long frameId) {
        this.frameId = frameId;
    }

    public void setImage(@NonNull Image image, @NonNull ImageCloser closer) {
        mImage = image;
        imageCloser = closer;
    }

    @Override
    public void setOrientation(@NonNull Orientation orientation) {
        this.orientation = orientation;
    }

    @Override
    public void setVisiblePart(@NonNull RectF visiblePart) {
        // Assigned before validation, so the field already holds the value if the check throws.
        this.visiblePart = visiblePart;
        FrameRegionHelper.checkVisiblePart(visiblePart);
    }

    /**
     * Calculates frame quality from native frame struct.
     *
     * @param nativeFrame native frame handle.
     * @return calculated quality
     */
    public abstract double callNativeFrameQuality(long nativeFrame);

    /**
     * Initializes native frame struct from given camera frame.
     *
     * @param allocatorPtr  a pointer to native frame memory allocator
     * @param frameWidth    the width of frame in pixels
     * @param frameHeight   the height of frame in pixels
     * @param frameFocused  is frame focused
     * @param frameMoving   is frame moving
     * @param frameOrientation frame orientation constant (see {@link Orientation})
     * @param visibleLeft   left
     * @param visibleTop    top
     * @param visibleWidth  width
     * @param visibleHeight height
     * @param yPlane        y plane
     * @param yRowStride    y row stride
     * @param yPixelStride  y pixel stride
     * @param uPlane        u plane
     * @param uRowStride    u row stride
     * @param uPixelStride  u pixel stride
     * @param vPlane        v plane
     * @param vRowStride    v row stride
     * @param vPixelStride  v pixel stride
     * @return pointer to native frame or 0
     */
    public abstract long callNativeInitialize(long allocatorPtr, int frameWidth, int frameHeight, boolean frameFocused, boolean frameMoving,
                                        int frameOrientation,
                                        float visibleLeft, float visibleTop, float visibleWidth, float visibleHeight,
                                        ByteBuffer yPlane, int yRowStride, int yPixelStride,
                                        ByteBuffer uPlane, int uRowStride, int uPixelStride,
                                        ByteBuffer vPlane, int vRowStride, int vPixelStride);

    /**
     * Terminates and recycles the native camera frame.
     *
     * <p><b>Note:</b> after this call, the reference to the native camera frame becomes invalid and it should be
     * set to 0.</p>
     *
     * @param frameHandle reference to native camera frame
     */
    public abstract void callNativeTerminate(long frameHandle);
}
