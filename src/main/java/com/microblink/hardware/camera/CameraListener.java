package com.microblink.hardware.camera;

import androidx.annotation.NonNull;

import com.microblink.hardware.camera.frame.ICameraFrame;

/**
 * Receives the frames of a running camera. Every frame handed over must be recycled by the
 * listener.
 */
public interface CameraListener {

    /**
     * Asked before each preview frame; a frame is only built and delivered when this is true.
     */
    boolean canReceiveFrame();

    void onCameraFrame(@NonNull ICameraFrame frame);

    void onHighResFrame(@NonNull ICameraFrame frame);
}
