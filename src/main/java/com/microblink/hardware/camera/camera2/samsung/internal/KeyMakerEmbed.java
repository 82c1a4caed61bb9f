package com.microblink.hardware.camera.camera2.samsung.internal;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;

import androidx.annotation.NonNull;

import java.lang.reflect.Constructor;

/**
 * Builds vendor camera2 keys when the device has no preloaded key maker, through the keys'
 * (name, type) constructors. The arguments are the key name, its value class and the kind: 0 for
 * characteristics, 1 for request and 2 for result keys.
 */
final class KeyMakerEmbed {

    private KeyMakerEmbed() {
    }

    @NonNull
    static Object createKey(int keyMakerId, @NonNull Object[] args) throws Exception {
        String name = (String) args[0];
        Class<?> type = (Class<?>) args[1];
        int kind = (Integer) args[2];
        Class<?> keyClass;
        if (kind == 0) {
            keyClass = CameraCharacteristics.Key.class;
        } else if (kind == 1) {
            keyClass = CaptureRequest.Key.class;
        } else if (kind == 2) {
            keyClass = CaptureResult.Key.class;
        } else {
            throw new IllegalArgumentException("Unknown key kind " + kind + " for key maker " + keyMakerId);
        }
        Constructor<?> constructor = keyClass.getDeclaredConstructor(String.class, Class.class);
        constructor.setAccessible(true);
        return constructor.newInstance(name, type);
    }
}
