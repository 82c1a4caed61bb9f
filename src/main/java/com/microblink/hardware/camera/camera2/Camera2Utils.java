/*
 * Answers whether a facing direction's camera runs camera2 above the LEGACY level by walking the
 * system's camera list and reading each camera's lens facing and hardware level. Errors from the
 * camera service come back to the caller as CameraAccessException.
 */
package com.microblink.hardware.camera.camera2;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import androidx.annotation.NonNull;

import com.microblink.hardware.camera.CameraType;

/**
 * Camera2 queries.
 */
@TargetApi(21)
public final class Camera2Utils {

    private Camera2Utils() {
    }

    /**
     * True when the camera facing the given way runs camera2 natively, that is above the LEGACY
     * level (where camera2 only wraps camera1).
     */
    public static boolean isCamera2NativelySupported(@NonNull Context context, @NonNull CameraType cameraType) throws CameraAccessException {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        // Without a camera service nothing can be queried, so the answer is false rather than an
        // exception.
        if (manager == null) {
            return false;
        }
        int facing = cameraType == CameraType.CAMERA_FRONTFACE
                ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        for (String id : manager.getCameraIdList()) {
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
            Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
            // Only the first camera with the wanted facing decides the answer, and later cameras
            // facing the same way are not examined; when no camera matches, the result is false.
            if (lensFacing != null && lensFacing == facing) {
                Integer level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                // A missing hardware level counts as not native, just as LEGACY does.
                return level != null && level != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
            }
        }
        return false;
    }
}
