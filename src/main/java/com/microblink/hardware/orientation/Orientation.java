package com.microblink.hardware.orientation;

/**
 * Orientation of the device, and of camera frames relative to it. Declared in the order of
 * {@link com.microblink.CameraOrientation}; {@link #intValue()} is the constant handed to native
 * code.
 */
public enum Orientation {
    ORIENTATION_PORTRAIT(0),
    ORIENTATION_LANDSCAPE_RIGHT(1),
    ORIENTATION_LANDSCAPE_LEFT(2),
    ORIENTATION_PORTRAIT_UPSIDE(3);

    private final int value;

    Orientation(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
