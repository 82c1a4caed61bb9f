package com.microblink.internal;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.microblink.BlinkReceiptSdk;
import com.microblink.SdkNotInitializedException;
import com.microblink.core.internal.Timberland;

import java.util.Objects;

/**
 * Static helpers that check a precondition and either throw or return a boolean. Instances are
 * never created.
 */
public final class Validate {

    /**
     * Message of the IllegalStateException thrown by hasInternetPermissions(context, true).
     */
    public static final String NO_INTERNET_PERMISSION_REASON = "No internet permissions granted for the app, " +
            "please add <uses-permission android:name=\"android.permission.INTERNET\" /> to your AndroidManifest.xml.";

    public static final String NO_WRITE_EXTERNAL_STORAGE_REASON = "No write external storage granted for the app, " +
            "please add <uses-permission android:name=\"android.permission.WRITE_EXTERNAL_STORAGE\" /> to your AndroidManifest.xml.";

    /**
     * Any attempt to instantiate fails with InstantiationError, including through reflection.
     */
    public Validate() {
        throw new InstantiationError("Validate constructor can't be called!");
    }

    /**
     * Convenience function to check if context has internet permissions.
     *
     * @param context   context to check for permissions
     * @param shouldThrow if true and doesn't have internet permissions, an exception is thrown
     */
    public static void hasInternetPermissions(@NonNull Context context, boolean shouldThrow) {

        // Unlike the one-argument overload, a null context here throws NullPointerException
        // whatever shouldThrow is. With shouldThrow false, a missing permission is ignored.
        if(!hasInternetPermissions(Objects.requireNonNull(context))) {
            if(shouldThrow) {
                throw new IllegalStateException(NO_INTERNET_PERMISSION_REASON);
            }
        }
    }

    /**
     * Checks if context has internet permissions. A null context counts as having none.
     *
     * @param context The app context
     * @return true if there are internet permissions present, false otherwise
     */
    public static boolean hasInternetPermissions(@NonNull Context context) {

        boolean result = true;

        if (context == null ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET) !=
                        PackageManager.PERMISSION_GRANTED) {

            result = false;
        }

        return result;
    }

    /**
     * Convenience function to check if context has write external storage permission.
     *
     * @param context   context to check for permissions
     * @param shouldThrow if true and doesn't have write external storage permission, an exception is thrown
     */
    public static void hasWriteExternalStoragePermissions(@NonNull Context context, boolean shouldThrow) {
        // A null context throws NullPointerException even when shouldThrow is false.
        if(ContextCompat.checkSelfPermission(Objects.requireNonNull(context),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            if(shouldThrow) {
                throw new IllegalStateException(NO_WRITE_EXTERNAL_STORAGE_REASON);
            }
        }
    }

    /**
     * A convenience function to check if a class is in the classpath
     * @param name fully qualified class name
     * @return true if the class can be loaded, false otherwise
     */
    public static boolean isInClassPath(@NonNull String name) {
        boolean isInModule = false;
        try {
            // Class.forName also initializes the class, so its static initializers run when it is
            // found. Only ClassNotFoundException is caught and logged; other loading errors
            // propagate.
            Class.forName(name);
            isInModule = true;
        } catch (ClassNotFoundException e) {
            Timberland.e(e);
        }
        return isInModule;
    }

    /**
     * Throws illegal argument exception if number is <=0
     *
     * @param number value to check
     */
    public static void notNegative(int number, @NonNull String WHAT) {
        // Zero is rejected as well as negatives, so only values of 1 or more pass.
        if (number <= 0) {
            throw new IllegalArgumentException(WHAT + " cannot be less than or equal to 0");
        }
    }

    /**
     * Throws exception if sdk isn't initialized
     */
    public static void throwIfSdkNotInitialized() {
        // Call at the start of any entry point that needs BlinkReceiptSdk.sdkInitialize() to have
        // run.
        if (!BlinkReceiptSdk.initialized()) {
            throw new SdkNotInitializedException("The SDK has not been initialized, make sure to call BlinkReceiptSdk.sdkInitialize() first.");
        }
    }

    /**
     * Throws illegal argument exception if start + anotherOne > 1
     *
     * @param start      first float value used to compare
     * @param anotherOne second float value used to compare
     */
    public static void validateParamPairs(
            float start,
            float anotherOne,
            @NonNull String reason
    ) {
        // The sum may equal 1 exactly: 0.5 + 0.5 passes, while 0.6 + 0.5 = 1.1 throws.
        if ((start + anotherOne) > 1) {
            throw new IllegalArgumentException("Start value and " + reason + " cannot be greater than 1");
        }
    }

    /**
     * Throws illegal argument exception if < 0 or > 1
     *
     * @param value  float value to check if within bounds
     * @param reason String naming the value in the exception message
     */
    public static void validateParamValues(
            float value,
            @NonNull String reason
    ) {
        // Both bounds are inclusive, so 0f and 1f pass.
        if (value < 0f || value > 1f) {
            throw new IllegalArgumentException(reason + " must be between 0f and 1.0f");
        }
    }

    /**
     * Throws illegal argument exception if == 0
     * @param value float value to check if != 0
     **/
    public static void validateScanRegion(float value, @NonNull String reason) {
        if (value == 0) {
            throw new IllegalArgumentException(reason + " cannot be less than or equal to 0");
        }
    }

}
