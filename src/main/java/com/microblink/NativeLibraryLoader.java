package com.microblink;

import com.microblink.core.internal.Timberland;
import com.microblink.internal.DeviceUtils;

import javax.annotation.Nullable;

/**
 * Loads the BlinkReceipt native library, caching success and the last load error in static fields.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class NativeLibraryLoader {

    public static final String NATIVE_LIBRARY_NAME = "BlinkReceipt";
    /**
     * Native library - BlinkReceipt.
     */
    public static final String[] NATIVE_LIBRARIES = { NATIVE_LIBRARY_NAME };
    public static final String TAG = "NativeLibraryLoader";
    // Holds the error from the most recent failed attempt. It is not cleared by a later successful
    // load.
    @Nullable public static Error nativeLibraryLoadError;
    public static boolean nativeLibraryLoaded = false;

    /**
     * This method ensures that the native library has been loaded. If it has not,
     * it will attempt to load it.
     *
     * @throws Error
     *         Throws {@code Error} if native library load attempt failed.
     */
    public static void ensureNativeLibraryLoaded() {

        // Rethrows the stored load Error when there is one, otherwise throws a RuntimeException.
        if (!loadNativeLibrary()) {

            final Error nativeLibraryLoadError = nativeLibraryLoadError();

            if (null != nativeLibraryLoadError) {
                throw nativeLibraryLoadError;
            } else {
                throw new RuntimeException("Native library is not loaded");
            }

        }

    }

    /**
     * Indicates if the native library is successfully loaded or not.
     *
     * @return If loading of library was successful returns {@code true} and {@code false} otherwise.
     */
    public static boolean isNativeLibraryLoaded() { return nativeLibraryLoaded; }

    /**
     * Loads the native library.
     *
     * @return {@code true} if library was successfully loaded and {@code false} otherwise.
     */
    public static boolean loadNativeLibrary() {

        // After one success, later calls return true without reloading. After a failure, every
        // call tries again.
        if (!nativeLibraryLoaded) {

            try {

                // Reported as UnsatisfiedLinkError so that the catch below records it like any
                // other load failure.
                if (!DeviceUtils.isProcessorCompatible()) {
                    throw new UnsatisfiedLinkError("Incompatible CPU!");
                }

                for (String library: NATIVE_LIBRARIES) {

                    // The library name maps to the platform file name, for example
                    // libBlinkReceipt.so on Android.
                    System.loadLibrary(library);

                }

                // Set only after every listed library has loaded.
                nativeLibraryLoaded = true;

            } catch (Error e) {

                // Only Error is caught. A RuntimeException from the CPU check propagates to the
                // caller.
                nativeLibraryLoaded = false;
                Timberland.e(e);
                nativeLibraryLoadError = e;

            }

        }

        return nativeLibraryLoaded;

    }

    /**
     * Error returned if library failed to load.
     *
     * @return {@link Error} instance or {@code null} if no error occurred during loading.
     */
    @Nullable
    public static Error nativeLibraryLoadError() { return nativeLibraryLoadError; }

}
