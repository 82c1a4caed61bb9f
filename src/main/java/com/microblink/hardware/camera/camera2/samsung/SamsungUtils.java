/*
 * Tells whether Android reports Samsung as the device maker; a null manufacturer gives false.
 */
package com.microblink.hardware.camera.camera2.samsung;

import android.os.Build;

/**
 * Samsung device checks.
 */
public final class SamsungUtils {

    private SamsungUtils() {
    }

    public static boolean isSamsungDevice() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
