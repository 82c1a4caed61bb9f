/*
 * Wraps the reflection Type that describes a vendor camera2 key's values. The constructor is
 * private, so instances come only from fromClass, which wraps a plain Class.
 */
package com.microblink.hardware.camera.camera2.samsung.internal;

import androidx.annotation.NonNull;

import java.lang.reflect.Type;

/**
 * The value type of a vendor camera2 key.
 */
public final class TypeReferenceForSDK<T> {

    private final Type type;

    private TypeReferenceForSDK(@NonNull Type type) {
        this.type = type;
    }

    @NonNull
    public static <T> TypeReferenceForSDK<T> fromClass(@NonNull Class<T> clazz) {
        return new TypeReferenceForSDK<>(clazz);
    }

    @NonNull
    public Type getType() {
        return type;
    }
}
