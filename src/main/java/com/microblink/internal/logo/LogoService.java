package com.microblink.internal.logo;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.internal.LogoResult;

import java.util.ArrayList;

/**
 * Defines the business logic of running logo detection over a bitmap.
 */
public interface LogoService {

    /**
     * Retrieves the banner identifier for the specified string type.
     *
     * @param value  the string to retrieve the banner identifier.
     * @return the banner identifier.
     */
    int bannerId(@NonNull String value);

    /**
     * Retrieves the friendly name of the specified string.
     *
     * @param value  a potential logo or brand.
     * @return the friendly brand name.
     */
    @Nullable String friendlyName(@NonNull String value);

    /**
     * Retrieves logo result of the specified bitmap.
     *
     * @param bitmap    the bitmap to run logo recognition over.
     * @return the logo result.
     */
    @NonNull ArrayList<LogoResult> logo(@NonNull Bitmap bitmap);
}
