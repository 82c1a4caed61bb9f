package com.microblink;

import androidx.annotation.NonNull;

/**
 * Prepares a camera frame before it is queued for recognition.
 */
public interface FrameHandler {

    @NonNull CameraFrameResult processImage(@NonNull CameraFrameResult frameResult);
}
