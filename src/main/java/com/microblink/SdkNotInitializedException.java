/*
 * Unchecked exception for SDK use before initialization, optionally recording whether the native
 * library loaded and the Error raised while loading it.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Exception that is thrown when the SDK is not initialized.
 */
public class SdkNotInitializedException extends RuntimeException {
    public static final long serialVersionUID = 1L;
    public boolean isNativeLibraryLoaded;
    public Error nativeError;

    public SdkNotInitializedException(@NonNull String message) {
        super(message);
    }

    public SdkNotInitializedException(@NonNull String message, @NonNull Throwable cause) {
        super(message, cause);
    }

    public SdkNotInitializedException(@NonNull Throwable cause) {
        super(cause);
    }

    /**
     * Only this constructor sets the native fields; the others leave isNativeLibraryLoaded false
     * and nativeError null.
     */
    public SdkNotInitializedException(boolean isNativeLibraryLoaded, @NonNull String message, @NonNull Error error) {
        this(message);
        this.isNativeLibraryLoaded = isNativeLibraryLoaded;
        this.nativeError = error;
    }

    /**
     * @return True if native library has been loaded.
     */
    public boolean isNativeLibraryLoaded() {
        return isNativeLibraryLoaded;
    }

    /**
     * @return the native library's error, if any.
     */
    @Nullable
    public Error nativeError() {
        return nativeError;
    }

    @Override
    @NonNull
    public String toString() {
        // Wraps super.toString(), which carries the class name and message, together with both
        // native fields.
        return "SdkNotInitializedException{" +
                ", isNativeLibraryLoaded=" + isNativeLibraryLoaded +
                ", nativeError=" + nativeError +
                ", message=" + super.toString() +
                '}';
    }
}
