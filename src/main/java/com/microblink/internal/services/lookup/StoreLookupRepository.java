/*
 * Adapts a store lookup service with any response type T into merchant detections by passing each
 * raw response through the mapper. enqueue gives the listener both the original request and the
 * mapped detection, which may be null, and execute does the same synchronously. Cancellation is
 * delegated to the service.
 */
package com.microblink.internal.services.lookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.Cancelable;
import com.microblink.OnCompleteListener;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.merchant.MerchantDetectionMapper;

public class StoreLookupRepository<T> implements Cancelable {

    public interface Listener {

        /**
         * The detection is null when the mapper cannot turn the service response into a merchant.
         */
        void onComplete(@NonNull StoreLookupRequest request, @Nullable MerchantDetection detection);
    }

    public static final String TAG = "StoreLookupRepository";

    @NonNull
    public final StoreLookUpService<T> service;
    @NonNull
    public final MerchantDetectionMapper<T> mapper;

    public StoreLookupRepository(@NonNull StoreLookUpService<T> service, @NonNull MerchantDetectionMapper<T> mapper) {
        this.service = service;
        this.mapper = mapper;
    }

    @Override
    public void cancel() {

        if (service != null) {

            service.cancel();
        }
    }

    public void enqueue(@NonNull final StoreLookupRequest request, @NonNull final Listener listener) {

        service.enqueue(request, new OnCompleteListener<T>() {
            @Override
            public void onComplete(@NonNull T response) {

                // The request is passed back with the result, so one listener shared by several
                // lookups can tell which request finished.
                listener.onComplete(request, mapper.transform(response));
            }
        });
    }

    public @Nullable MerchantDetection execute(@NonNull StoreLookupRequest request) {

        // Because the service call blocks, this has the same threading needs as the service's
        // execute.
        return mapper.transform(service.execute(request));
    }
}
