/*
 * Adds two more Google text searches to the store lookup, one by query request and one by address.
 * Each can be queued with the answer sent to a listener, or run blocking on a worker thread.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.microblink.OnCompleteListener;
import com.microblink.internal.merchant.AddressSearchRequest;
import com.microblink.internal.services.lookup.StoreLookUpService;

/**
 * Google Places text search: by phone number, by free text and by address.
 */
public interface GoogleStoreService extends StoreLookUpService<GoogleLookupResponse> {

    void enqueueQuery(@NonNull GoogleQueryRequest request, @NonNull OnCompleteListener<GoogleLookupResponse> listener);

    void enqueueStoreByAddress(@NonNull AddressSearchRequest request, @NonNull OnCompleteListener<GoogleLookupResponse> listener);

    /**
     * Unlike the listener forms, the blocking searches may give null, so callers check the
     * response before use.
     */
    @WorkerThread
    @Nullable GoogleLookupResponse executeQuery(@NonNull GoogleQueryRequest request);

    @WorkerThread
    @Nullable GoogleLookupResponse executeLookupStoreByAddress(@NonNull AddressSearchRequest request);
}
