/*
 * Checks for a null or zero-length string; whitespace-only strings count as non-empty.
 */
package com.microblink.core.internal;

import androidx.annotation.Nullable;

public final class StringUtils {

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public static boolean isNullOrEmpty(@Nullable String string) {
        return string == null || string.length() == 0;
    }
}
