/*
 * Provides logo recognition, banner identifiers and friendly brand names by delegating to the
 * `MerchantManager` and `Recognizer` singletons. A static block loads the native library once,
 * when the class is first initialized. That happens before any instance exists or any recognition
 * call runs.
 */
package com.microblink.internal.logo;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.MerchantManager;
import com.microblink.NativeLibraryLoader;
import com.microblink.Recognizer;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.LogoResult;

import java.util.ArrayList;

/**
 * Default implementation of the logo service.
 */
public final class LogoServiceImpl implements LogoService {

    @NonNull
    public final Context context;

    static {
        // Loads the native library to detect the logo
        NativeLibraryLoader.loadNativeLibrary();
    }

    /**
     * Initialize the logo service.
     *
     * @param context   the application context.
     */
    public LogoServiceImpl(@NonNull Context context) {
        // Only the application context is kept, and the same context is passed to each
        // MerchantManager lookup.
        this.context = context.getApplicationContext();
    }

    @Override
    public int bannerId(@NonNull String value) {
        return MerchantManager.getInstance(context).bannerId(value);
    }

    @Override
    public @Nullable String friendlyName(@NonNull String value) {
        return MerchantManager.getInstance(context).friendlyName(value);
    }

    @Override
    public @NonNull ArrayList<LogoResult> logo(@NonNull Bitmap bitmap) {
        try {
            // Any exception from native recognition is logged, and the method then returns an
            // empty list instead.
            return Recognizer.getInstance().recognizeLogo(bitmap);
        } catch (Exception ex) {
            Timberland.e(ex);
        }

        return CollectionUtils.newArrayList(new LogoResult[0]);
    }
}
