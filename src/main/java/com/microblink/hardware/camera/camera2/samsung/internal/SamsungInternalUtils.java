/*
 * Builds camera2 characteristics, request and result keys from a string id and a type on Samsung
 * devices, and returns null on other devices. The static initializer opens a class loader over a
 * system framework jar and, on Android M and newer, looks up a createKey method by reflection.
 * When that lookup succeeds, key creation invokes it; otherwise it falls back to
 * KeyMakerEmbed.createKey. The Class overloads wrap the class in TypeReferenceForSDK and delegate,
 * and the last element of the argument array, 0, 1 or 2, selects the key kind. Failures are logged
 * and yield null.
 */
package com.microblink.hardware.camera.camera2.samsung.internal;

import android.annotation.TargetApi;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.hardware.camera.camera2.samsung.SamsungUtils;
import com.microblink.util.Log;

import dalvik.system.PathClassLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SamsungInternalUtils {

    /**
     * Stays null below Android M, on non-Samsung devices or when the lookup fails, and null
     * selects the embedded fallback.
     */
    public static Method createKeyMethod = null;
    /**
     * Passed as the first argument of every createKey call and not changed here.
     */
    public static int keyMakerId = 1;

    /**
     * The parent is this class's own loader, so class lookups go to the parent first under the
     * usual delegation.
     */
    public static ClassLoader samsungClassLoader = null;

    static {
        if (SamsungUtils.isSamsungDevice()) {
            samsungClassLoader = new PathClassLoader("/system/framework/scamera_sdk_util.jar",
                    SamsungInternalUtils.class.getClassLoader());

            // the preloaded KeyMaker is only looked up on Android M and newer
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    // Passing true runs the found class's static initializer during the lookup.
                    Class cl = Class.forName("com.samsung.android.sdk.camera.impl.internal.KeyMaker",
                            true,
                            samsungClassLoader);
                    // The (int, Object[]) signature matches the calls below, which pass keyMakerId
                    // and one argument array.
                    createKeyMethod = cl.getMethod("createKey", int.class, Object[].class);
                    Log.d(SamsungInternalUtils.class, "Key Maker createKey Impl. from preloaded jar.");
                } catch (ClassNotFoundException | NoSuchMethodException e) {
                    Log.d(SamsungInternalUtils.class, "No Key Maker createKey Impl. Fallback to embedded one.");
                    // This explicit reset keeps the embedded fallback in force after a failed
                    // lookup.
                    createKeyMethod = null;
                }
            }
        }
    }

    @Nullable
    public static <T> CameraCharacteristics.Key<T> createCameraCharacteristicsKey(@NonNull String id, @NonNull Class<T> clazz) {
        // Wraps the raw class in a type reference and uses the overload below, so both forms share
        // the same lookup and fallback.
        return createCameraCharacteristicsKey(id, TypeReferenceForSDK.fromClass(clazz));
    }

    @Nullable
    public static <T> CaptureRequest.Key<T> createCaptureRequestKey(@NonNull String id, @NonNull Class<T> type) {
        return createCaptureRequestKey(id, TypeReferenceForSDK.fromClass(type));
    }

    @Nullable
    public static <T> CaptureResult.Key<T> createCaptureResultKey(@NonNull String id, @NonNull Class<T> type) {
        return createCaptureResultKey(id, TypeReferenceForSDK.fromClass(type));
    }

    @TargetApi(21)
    @Nullable
    public static <T> CameraCharacteristics.Key<T> createCameraCharacteristicsKey(@NonNull String id, @NonNull TypeReferenceForSDK<T> typeReference) {
        // We should return null if it is not samsung device.
        if (!SamsungUtils.isSamsungDevice()) {
            return null;
        }

        if (createKeyMethod == null) {
            try {
                // The array holds the id, the referenced type and 0 for a characteristics key; in
                // this branch the broad catch also covers a failed cast.
                Object o = KeyMakerEmbed.createKey(keyMakerId, new Object[]{id, typeReference.getType(), 0});
                return (CameraCharacteristics.Key) o;
            } catch (Exception e) {
                Log.e(SamsungInternalUtils.class, e, "Fail to create Camera Key.");
            }
        } else {
            try {
                // The receiver is null because the method is static; given two values, invoke
                // passes keyMakerId and the array as two separate arguments.
                Object o = createKeyMethod.invoke(
                        null, keyMakerId, new Object[]{id, typeReference.getType(), 0});
                return (CameraCharacteristics.Key) o;
            } catch (IllegalArgumentException | InvocationTargetException | IllegalAccessException e) {
                Log.e(SamsungInternalUtils.class, e, "Fail to create Camera Key.");
            }
        }


        // Reached only after key creation threw and the error was logged.
        return null;
    }

    @TargetApi(21)
    @Nullable
    public static <T> CaptureRequest.Key<T> createCaptureRequestKey(@NonNull String id, @NonNull TypeReferenceForSDK<T> type) {
        // We should return null if it is not samsung device.
        if (!SamsungUtils.isSamsungDevice()) {
            return null;
        }

        if (createKeyMethod == null) {
            try {
                // Same array layout as above, with 1 for a request key.
                Object o = KeyMakerEmbed.createKey(keyMakerId, new Object[]{id, type.getType(), 1});

                return (CaptureRequest.Key) o;
            } catch (Exception e) {
                Log.e(SamsungInternalUtils.class, e, "Failed to create Camera Key");
            }
        } else {
            try {
                Object o = createKeyMethod.invoke(
                        null, keyMakerId, new Object[]{id, type.getType(), 1});

                return (CaptureRequest.Key) o;
            } catch (IllegalArgumentException | InvocationTargetException | IllegalAccessException e) {
                Log.e(SamsungInternalUtils.class, e, "Fail to create Camera Key.");
            }
        }

        return null;
    }

    @TargetApi(21)
    @Nullable
    public static <T> CaptureResult.Key<T> createCaptureResultKey(@NonNull String id, @NonNull TypeReferenceForSDK<T> type) {
        // We should return null if it is not samsung device.
        if (!SamsungUtils.isSamsungDevice()) {
            return null;
        }

        if (createKeyMethod == null) {
            try {
                // Same array layout, with 2 for a result key.
                Object o = KeyMakerEmbed.createKey(keyMakerId, new Object[]{id, type.getType(), 2});
                return (CaptureResult.Key) o;
            } catch (Exception e) {
                Log.e("ContentValues", e, "Fail to create Camera Key.");
            }
        } else {
            try {
                Object o = createKeyMethod.invoke(
                        null, keyMakerId, new Object[]{id, type.getType(), 2});
                return (CaptureResult.Key) o;
            } catch (IllegalArgumentException | InvocationTargetException | IllegalAccessException e) {
                android.util.Log.e("ContentValues", "Fail to create Camera Key.", e);
            }
        }

        return null;
    }
}
