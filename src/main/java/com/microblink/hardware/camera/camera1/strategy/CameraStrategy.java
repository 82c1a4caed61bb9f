package com.microblink.hardware.camera.camera1.strategy;

import android.hardware.Camera;

import androidx.annotation.NonNull;

import com.microblink.hardware.camera.CameraType;

/**
 * How a camera1 camera is configured: which preview size and focus mode it runs with.
 */
public interface CameraStrategy {

    /**
     * The preview size for a view of the given size on screen.
     */
    @NonNull
    Camera.Size getOptimalPreviewSize(int screenWidth, int screenHeight, @NonNull CameraType cameraType);

    /**
     * Applies the chosen preview size and focus mode to the parameters.
     */
    void configure(@NonNull Camera.Parameters parameters, @NonNull Camera.Size previewSize);
}
