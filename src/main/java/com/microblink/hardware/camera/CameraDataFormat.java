package com.microblink.hardware.camera;

/**
 * Pixel layout of a camera frame.
 */
public enum CameraDataFormat {
    /** Camera1 preview buffer: Y plane followed by interleaved V/U. */
    NV21,
    /** Camera2 image with separate Y, U and V planes. */
    MULTI_PLANAR_YUV_420_888
}
