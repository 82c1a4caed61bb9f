package com.microblink.hardware.camera.camera2;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import com.microblink.hardware.camera.CameraType;

// Placeholder written by the sdk helper so that its files compile; the camera branch owns this file: take its version on merge.
public final class Camera2Utils {

    private Camera2Utils() {
    }

    /** True when a camera facing the given way reports more than LEGACY hardware support. */
    public static boolean isCamera2NativelySupported(Context context, CameraType type) throws android.hardware.camera2.CameraAccessException {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        int facing = type == CameraType.CAMERA_FRONTFACE ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        for (String id : manager.getCameraIdList()) {
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
            Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
            Integer level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            if (lensFacing != null && lensFacing == facing) {
                return level != null && level != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
            }
        }
        return false;
    }
}
