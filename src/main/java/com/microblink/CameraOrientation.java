package com.microblink;

/**
 * Orientation of the device camera.
 */
public enum CameraOrientation {

    /**
     * Device is held in portrait.
     */
    @SuppressWarnings("unused")
    ORIENTATION_PORTRAIT,
    /**
     * Device is rotated to landscape right.
     */
    @SuppressWarnings("unused")
    ORIENTATION_LANDSCAPE_RIGHT,
    /**
     * Device is rotated to landscape left.
     */
    @SuppressWarnings("unused")
    ORIENTATION_LANDSCAPE_LEFT,
    /**
     * Device is rotated to reverse portrait (upside down).
     */
    @SuppressWarnings("unused")
    ORIENTATION_PORTRAIT_UPSIDE_DOWN,
    /**
     * Device's orientation is unknown.
     */
    @SuppressWarnings("unused")
    ORIENTATION_UNKNOWN
}
