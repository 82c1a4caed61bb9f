package com.microblink.hardware.camera.camera1.strategy.factory;

import android.content.Context;
import android.hardware.Camera;

import com.microblink.hardware.camera.CameraSettings;
import com.microblink.hardware.camera.CameraType;
import com.microblink.hardware.camera.camera1.strategy.CameraStrategy;

// Placeholder written by the sdk helper so that its files compile; the camera branch owns this file: take its version on merge.
public class DefaultCameraStrategyFactory {

    /** The preview size closest in area to the requested one. */
    public CameraStrategy createStrategy(Context context, final Camera camera, CameraSettings settings) {
        return new CameraStrategy() {
            @Override
            public Camera.Size getOptimalPreviewSize(int width, int height, CameraType cameraType) {
                Camera.Size best = null;
                for (Camera.Size size : camera.getParameters().getSupportedPreviewSizes()) {
                    if (best == null || Math.abs(size.width * size.height - width * height)
                            < Math.abs(best.width * best.height - width * height)) {
                        best = size;
                    }
                }
                return best;
            }

            @Override
            public String toString() {
                return "DefaultCameraStrategy";
            }
        };
    }
}
