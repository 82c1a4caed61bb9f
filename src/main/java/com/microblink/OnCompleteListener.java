package com.microblink;

import androidx.annotation.NonNull;

/**
 * Receives the outcome of an SDK task.
 */
public interface OnCompleteListener<T> {

    void onComplete(@NonNull T value);
}
