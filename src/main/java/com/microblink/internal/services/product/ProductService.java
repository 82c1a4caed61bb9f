/*
 * Contract for product lookups, run either blocking on a worker thread or queued with a completion
 * listener, and cancelable through Cancelable.
 */
package com.microblink.internal.services.product;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.microblink.Cancelable;
import com.microblink.OnCompleteListener;

import java.util.List;

/**
 * Looks receipt products up in the product intelligence service.
 */
public interface ProductService extends Cancelable {

    /**
     * Blocks until the service answers, so it must not run on the main thread.
     */
    @WorkerThread
    @NonNull LookupResponse execute(@NonNull List<ProductLookupItem> items, int bannerId, @Nullable String phoneNumber);

    void enqueue(@NonNull List<ProductLookupItem> items, int bannerId, @Nullable String phoneNumber,
                 @NonNull OnCompleteListener<LookupResponse> completeListener);
}
