/*
 * Reports whether recognition can run here by checking the processor first and the camera second,
 * returning the first unmet requirement.
 */
package com.microblink;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.microblink.internal.DeviceUtils;

/**
 * Tells whether receipt recognition can run on this device.
 */
public final class RecognizerCompatibility {

    private RecognizerCompatibility() {
    }

    @NonNull
    public static RecognizerCompatibilityStatus recognizerCompatibilityStatus(@NonNull Context context) {
        // Order matters: a device failing both checks reports the processor architecture, never
        // the missing camera.
        if (!DeviceUtils.isProcessorCompatible()) {
            return RecognizerCompatibilityStatus.PROCESSOR_ARCHITECTURE_NOT_SUPPORTED;
        }
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            return RecognizerCompatibilityStatus.NO_CAMERA;
        }
        return RecognizerCompatibilityStatus.RECOGNIZER_SUPPORTED;
    }
}
