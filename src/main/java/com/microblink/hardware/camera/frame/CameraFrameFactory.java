package com.microblink.hardware.camera.frame;

import androidx.annotation.NonNull;

import com.microblink.hardware.camera.camera1.frame.BaseCamera1Frame;
import com.microblink.hardware.camera.camera2.frame.BaseCamera2Frame;
import com.microblink.hardware.camera.camera2.frame.Camera2FramePool;

/**
 * Creates the camera frames of a camera view; the frames carry the native part the view's owner
 * processes them with.
 */
public interface CameraFrameFactory {

    @NonNull
    BaseCamera1Frame createCamera1Frame(@NonNull byte[] data, int width, int height, @NonNull BaseCamera1Frame.BufferReleaser releaser);

    @NonNull
    BaseCamera2Frame createCamera2Frame(@NonNull Camera2FramePool framePool);
}
