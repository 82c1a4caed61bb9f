package com.microblink.core;

import androidx.annotation.NonNull;

/**
 * Outcome of an SDK initialization.
 */
public interface InitializeCallback {

    void onComplete();

    void onException(@NonNull Throwable exception);
}
