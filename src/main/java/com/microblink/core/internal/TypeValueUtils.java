/*
 * Wraps raw values into StringType, FloatType and IntType with a confidence, and reads value and
 * confidence back out with fallbacks for a null wrapper. Every valueOf creates a new wrapper. The
 * readers return their default only when given null, except the string reader, which also falls
 * back on an empty value.
 */
package com.microblink.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.FloatType;
import com.microblink.core.IntType;
import com.microblink.core.StringType;

import static com.microblink.core.internal.StringUtils.isNullOrEmpty;

public final class TypeValueUtils {


    @SuppressWarnings("WeakerAccess")
    @NonNull
    public static StringType valueOf(@NonNull String value, float confidence) {
        return new StringType(value, confidence);
    }

    /**
     * Delegates with confidence 0, so the result is always a new StringType.
     */
    @Nullable
    public static StringType valueOf(@NonNull String value) {
        return valueOf(value, 0f);
    }

    @SuppressWarnings("WeakerAccess")
    public static float confidence(@Nullable StringType type, float defaultConfidence) {
        return (type != null) ? type.confidence() : defaultConfidence;
    }

    public static float confidence(@Nullable StringType type) {
        // A null wrapper gives -1, as it does in the single-argument FloatType and IntType
        // confidence overloads below.
        return confidence(type, -1);
    }

    @SuppressWarnings("WeakerAccess")
    @Nullable
    public static String value(@Nullable StringType type, @NonNull String defaultValue) {
        // A wrapper whose value is null or empty returns defaultValue just like a null wrapper, so
        // the two cases cannot be told apart.
        String value = (type != null) ? type.value() : null;
        return isNullOrEmpty(value) ? defaultValue : value;
    }

    /**
     * Falls back to "", so the result is never null; a missing value and an empty one both come
     * back as "".
     */
    @Nullable
    public static String value(@Nullable StringType type) {
        return value(type, "");
    }

    @SuppressWarnings("WeakerAccess")
    @NonNull
    public static FloatType valueOf(float value, float confidence) {
        return new FloatType(value, confidence);
    }

    @SuppressWarnings("unused")
    public static float confidence(@Nullable FloatType type, float defaultConfidence) {
        return (type != null) ? type.confidence() : defaultConfidence;
    }

    @SuppressWarnings("unused")
    public static float confidence(@Nullable FloatType type) {
        return confidence(type, -1f);
    }

    @SuppressWarnings({"SameParameterValue", "unused"})
    public static float value(@Nullable FloatType type, float defaultValue) {
        return (type != null) ? type.value() : defaultValue;
    }

    /**
     * A null wrapper and a stored 0 both return 0f.
     */
    public static float value(@Nullable FloatType type) {
        return value(type, 0f);
    }

    @SuppressWarnings("WeakerAccess")
    @NonNull
    public static IntType valueOf(int value, float confidence) {
        return new IntType(value, confidence);
    }

    @SuppressWarnings("unused")
    public static float confidence(@Nullable IntType type, float defaultConfidence) {
        return (type != null) ? type.confidence() : defaultConfidence;
    }

    @SuppressWarnings({"SameParameterValue", "unused"})
    public static float confidence(@Nullable IntType type) {
        return confidence(type, -1f);
    }

    @SuppressWarnings("WeakerAccess")
    public static int value(@Nullable IntType type, int defaultValue) {
        return (type != null) ? type.value() : defaultValue;
    }

    /**
     * As with floats, a null wrapper and a stored 0 both return 0.
     */
    @SuppressWarnings("unused")
    public static int value(@Nullable IntType type) {
        return value(type, 0);
    }
}
