package com.microblink.hardware.camera.camera1.strategy;

import android.hardware.Camera;

import com.microblink.hardware.camera.CameraType;

// Placeholder written by the sdk helper so that its files compile; the camera branch owns this file: take its version on merge.
public interface CameraStrategy {

    Camera.Size getOptimalPreviewSize(int width, int height, CameraType cameraType);
}
