/*
 * One merchant detection source, run either queued with a listener that may hear null, or blocking
 * on a worker thread. It can be cancelled, and MerchantLookupProcess chains several of these.
 */
package com.microblink.internal.services.merchants;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.microblink.Cancelable;
import com.microblink.OnNullableCompleteListener;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.services.lookup.StoreLookupRequest;

/**
 * One source of merchant detection by store lookup.
 */
public interface MerchantDetectionProcess extends Cancelable {

    void enqueue(@NonNull StoreLookupRequest request, @NonNull OnNullableCompleteListener<MerchantDetection> listener);

    @WorkerThread
    @Nullable MerchantDetection execute(@NonNull StoreLookupRequest request);
}
