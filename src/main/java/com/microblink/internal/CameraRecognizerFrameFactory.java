/*
 * Supplies camera1 and camera2 frames whose three native hooks all forward to the static natives
 * of this class. Camera1 frames pass one NV21 byte array, and camera2 frames pass separate Y, U
 * and V planes with their strides. Both kinds share the quality and terminate natives, so a handle
 * from either initializer is released the same way. If the native methods are not registered when
 * a hook first runs, the call fails with UnsatisfiedLinkError.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;

import com.microblink.hardware.camera.camera1.frame.BaseCamera1Frame;
import com.microblink.hardware.camera.camera2.frame.BaseCamera2Frame;
import com.microblink.hardware.camera.camera2.frame.Camera2FramePool;
import com.microblink.hardware.camera.frame.CameraFrameFactory;

import java.nio.ByteBuffer;

/**
 * Frames whose native part lives in the recognizer's native library, which the view loads
 * before it installs this factory.
 */
public final class CameraRecognizerFrameFactory implements CameraFrameFactory {

    @NonNull
    @Override
    public BaseCamera1Frame createCamera1Frame(@NonNull byte[] data, int width, int height, @NonNull BaseCamera1Frame.BufferReleaser releaser) {
        // Hands the caller's buffer and releaser straight to the base class; this method makes no
        // copy.
        return new RecognizerCamera1Frame(data, width, height, releaser);
    }

    @NonNull
    @Override
    public BaseCamera2Frame createCamera2Frame(@NonNull Camera2FramePool framePool) {
        // Each camera2 frame is tied to the pool given here, which is passed unchanged to the base
        // class.
        return new RecognizerCamera2Frame(framePool);
    }

    /**
     * Camera1 variant: the whole NV21 array goes to native code as one piece.
     */
    static final class RecognizerCamera1Frame extends BaseCamera1Frame {

        RecognizerCamera1Frame(@NonNull byte[] data, int width, int height, @NonNull BufferReleaser releaser) {
            super(data, width, height, releaser);
        }

        @Override
        public double callNativeFrameQuality(long nativeFrame) {
            return nativeFrameQuality(nativeFrame);
        }

        @Override
        public long callNativeInitialize(long allocatorPtr, int frameWidth, int frameHeight, boolean frameFocused, boolean frameMoving,
                                         int frameOrientation, float visibleLeft, float visibleTop, float visibleWidth, float visibleHeight,
                                         @NonNull byte[] nv21) {
            // Passes the frame size, the focus and motion flags, the orientation and the
            // normalized visible region to native code unchanged.
            return nativeInitializeNv21(allocatorPtr, frameWidth, frameHeight, frameFocused, frameMoving, frameOrientation,
                    visibleLeft, visibleTop, visibleWidth, visibleHeight, nv21);
        }

        @Override
        public void callNativeTerminate(long frameHandle) {
            // Releases the native frame behind the handle; the camera2 variant uses the same
            // routine.
            nativeTerminate(frameHandle);
        }
    }

    /**
     * Camera2 variant: YUV_420_888 images arrive as three planes whose row and pixel strides vary
     * between devices.
     */
    static final class RecognizerCamera2Frame extends BaseCamera2Frame {

        RecognizerCamera2Frame(@NonNull Camera2FramePool framePool) {
            super(framePool);
        }

        @Override
        public double callNativeFrameQuality(long nativeFrame) {
            return nativeFrameQuality(nativeFrame);
        }

        @Override
        public long callNativeInitialize(long allocatorPtr, int frameWidth, int frameHeight, boolean frameFocused, boolean frameMoving,
                                         int frameOrientation, float visibleLeft, float visibleTop, float visibleWidth, float visibleHeight,
                                         ByteBuffer yPlane, int yRowStride, int yPixelStride,
                                         ByteBuffer uPlane, int uRowStride, int uPixelStride,
                                         ByteBuffer vPlane, int vRowStride, int vPixelStride) {
            // Each plane travels with its strides because chroma planes may be interleaved (pixel
            // stride 2) or have padded rows, and native code needs the strides to index pixels.
            return nativeInitializeYuv(allocatorPtr, frameWidth, frameHeight, frameFocused, frameMoving, frameOrientation,
                    visibleLeft, visibleTop, visibleWidth, visibleHeight,
                    yPlane, yRowStride, yPixelStride, uPlane, uRowStride, uPixelStride, vPlane, vRowStride, vPixelStride);
        }

        @Override
        public void callNativeTerminate(long frameHandle) {
            nativeTerminate(frameHandle);
        }
    }

    /**
     * Returns a native frame handle, which the quality and terminate natives take.
     */
    static native long nativeInitializeNv21(long allocatorPtr, int frameWidth, int frameHeight, boolean frameFocused, boolean frameMoving,
                                            int frameOrientation, float visibleLeft, float visibleTop, float visibleWidth, float visibleHeight,
                                            byte[] nv21);

    static native long nativeInitializeYuv(long allocatorPtr, int frameWidth, int frameHeight, boolean frameFocused, boolean frameMoving,
                                           int frameOrientation, float visibleLeft, float visibleTop, float visibleWidth, float visibleHeight,
                                           ByteBuffer yPlane, int yRowStride, int yPixelStride,
                                           ByteBuffer uPlane, int uRowStride, int uPixelStride,
                                           ByteBuffer vPlane, int vRowStride, int vPixelStride);

    static native double nativeFrameQuality(long nativeFrame);

    static native void nativeTerminate(long nativeFrame);
}
