package com.microblink;

import androidx.annotation.Nullable;

/**
 * Receives the outcome of an SDK task that may have found nothing.
 */
public interface OnNullableCompleteListener<T> {

    void onComplete(@Nullable T value);
}
