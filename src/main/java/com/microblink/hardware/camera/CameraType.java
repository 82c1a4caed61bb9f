package com.microblink.hardware.camera;

/**
 * Which of the device's cameras is used.
 */
public enum CameraType {
    CAMERA_BACKFACE,
    CAMERA_FRONTFACE
}
