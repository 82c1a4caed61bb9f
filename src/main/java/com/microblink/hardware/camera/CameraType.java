package com.microblink.hardware.camera;

// Placeholder written by the sdk helper so that its files compile; the camera branch owns this file: take its version on merge.
public enum CameraType {
    CAMERA_DEFAULT,
    CAMERA_BACKFACE,
    CAMERA_FRONTFACE
}
