package com.microblink.internal.services.lookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.microblink.Cancelable;
import com.microblink.OnCompleteListener;

/**
 * Looks a store up from what was read on a receipt.
 */
public interface StoreLookUpService<T> extends Cancelable {

    void enqueue(@NonNull StoreLookupRequest request, @NonNull OnCompleteListener<T> listener);

    @WorkerThread
    @Nullable T execute(@NonNull StoreLookupRequest request);
}
