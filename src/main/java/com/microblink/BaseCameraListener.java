package com.microblink;

import com.microblink.hardware.camera.CameraListener;

/**
 * Base of the camera listeners the SDK's camera views create.
 */
public abstract class BaseCameraListener implements CameraListener {
}
