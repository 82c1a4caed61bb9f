/*
 * Holds process-wide static settings, the application Context and an offline flag, and reads the
 * version strings from resources.
 */
package com.microblink.core;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.Timberland;

import java.util.Objects;

public final class BlinkReceiptCoreSdk {

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    public static boolean offline = false;

    public BlinkReceiptCoreSdk() {
        // Throwing here keeps the class a holder of static members only, so any attempt to create
        // an instance fails.
        throw new InstantiationError("BlinkReceiptCoreSdk constructor can't be called!");
    }

    @Nullable
    public static Context applicationContext() {
        // Null until the setter below has run.
        return appContext;
    }

    public static void applicationContext(@NonNull Context context) {
        // Storing the application context rather than the caller's context keeps this static field
        // from holding an Activity alive.
        appContext = Objects.requireNonNull(context).getApplicationContext();
    }

    public static boolean networkOffline() {
        return offline;
    }

    public static void networkOffline(boolean offline) {
        BlinkReceiptCoreSdk.offline = offline;
    }

    @Nullable
    public static String versionCode(@NonNull Context context) {
        try {
            return context.getString(R.string.core_app_version_code);
        } catch (Exception error) {
            Timberland.e(error);

            return null;
        }
    }

    @Nullable
    public static String versionName(@NonNull Context context) {
        try {
            return context.getString(R.string.core_app_version_name);
        } catch (Exception error) {
            Timberland.e(error);

            return null;
        }
    }
}
