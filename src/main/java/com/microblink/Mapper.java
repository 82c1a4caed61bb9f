package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Used to map generic S type to generic T Type
 */
public interface Mapper<T, S> {
    /**
     * Implementations return null when the input yields nothing usable.
     */
    @Nullable
    T transform(@NonNull S item);
}
