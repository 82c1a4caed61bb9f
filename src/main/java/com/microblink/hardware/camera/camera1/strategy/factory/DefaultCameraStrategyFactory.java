/*
 * Builds a camera1 strategy from the camera's supported preview sizes and the caller's settings.
 * The strategy keeps a reference to the settings object rather than a copy of its values, so later
 * changes to it affect later choices. getOptimalPreviewSize picks a size, and configure then
 * applies that size together with a focus mode.
 */
package com.microblink.hardware.camera.camera1.strategy.factory;

import android.content.Context;
import android.hardware.Camera;

import androidx.annotation.NonNull;

import com.microblink.hardware.camera.CameraSettings;
import com.microblink.hardware.camera.CameraType;
import com.microblink.hardware.camera.camera1.strategy.CameraStrategy;

import java.util.List;

/**
 * Picks the camera1 strategy for a camera: preview sizes near the wanted video resolution, and the
 * focus mode that suits the scanning distance.
 */
public class DefaultCameraStrategyFactory {

    @NonNull
    public CameraStrategy createStrategy(@NonNull Context context, @NonNull Camera camera, @NonNull CameraSettings settings) {
        // The supported size list is read from the camera once, when the strategy is created.
        return new DefaultStrategy(camera.getParameters().getSupportedPreviewSizes(), settings);
    }

    static final class DefaultStrategy implements CameraStrategy {

        final List<Camera.Size> sizes;
        final CameraSettings settings;

        DefaultStrategy(List<Camera.Size> sizes, CameraSettings settings) {
            this.sizes = sizes;
            this.settings = settings;
        }

        /**
         * Among the sizes with at least the minimum pixel count, the one whose short side is
         * nearest the preset, and then whose aspect is nearest the screen's.
         */
        @NonNull
        @Override
        public Camera.Size getOptimalPreviewSize(int screenWidth, int screenHeight, @NonNull CameraType cameraType) {
            // Aspect is long side over short side, so portrait and landscape screens compare
            // alike; Math.max(1, ...) keeps a zero-sized screen from dividing by zero.
            double screenAspect = (double) Math.max(screenWidth, screenHeight) / Math.max(1, Math.min(screenWidth, screenHeight));
            Camera.Size best = null;
            double bestScore = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                // The pixel count is computed as a long so large sizes cannot overflow int.
                if ((long) size.width * size.height < settings.minAllowedVideoResolution) {
                    continue;
                }
                int shortSide = Math.min(size.width, size.height);
                double aspect = (double) Math.max(size.width, size.height) / shortSide;
                // Short-side distance is in pixels while aspect distance is a small ratio, so the
                // preset dominates and aspect mostly settles near ties. Example with a 1920x1080
                // screen (aspect 1.78) and the 720p preset: 1280x720 scores 0 + 0 = 0 and 640x480
                // scores 240 + 0.44 = 240.44, so 1280x720 wins.
                double score = Math.abs(shortSide - settings.videoResolutionPreset.height) + Math.abs(aspect - screenAspect);
                // The strict comparison keeps the earlier size on an exact tie.
                if (score < bestScore) {
                    bestScore = score;
                    best = size;
                }
            }
            // when no size is large enough, the largest one
            if (best == null) {
                for (Camera.Size size : sizes) {
                    if (best == null || size.width * size.height > best.width * best.height) {
                        best = size;
                    }
                }
            }
            return best;
        }

        @Override
        public void configure(@NonNull Camera.Parameters parameters, @NonNull Camera.Size previewSize) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            // The preview size is set even when the camera lists no focus modes; in that case the
            // focus mode is left as it was.
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes == null) {
                return;
            }
            // Priority is macro, but only when near scanning is asked for and supported, then
            // continuous picture, then auto; with none of these available the focus mode stays
            // unchanged.
            if (settings.optimizeCameraForNearScan && focusModes.contains(Camera.Parameters.FOCUS_MODE_MACRO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }

        @NonNull
        @Override
        public String toString() {
            return "DefaultStrategy{preset=" + settings.videoResolutionPreset
                    + ", minPixels=" + settings.minAllowedVideoResolution
                    + ", nearScan=" + settings.optimizeCameraForNearScan + '}';
        }
    }
}
