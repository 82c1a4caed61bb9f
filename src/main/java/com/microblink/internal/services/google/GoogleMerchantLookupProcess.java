/*
 * Runs a merchant lookup through a store lookup repository that is built fresh on each call,
 * either with a callback (enqueue) or blocking (execute). Both first stamp the request with the
 * SDK's Google key and a radius of 50. They then build the repository from the store service and a
 * phone result mapper seeded with the request's raw results. The last repository built is kept in
 * a field so cancel() can reach it.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.BlinkReceiptSdk;
import com.microblink.OnNullableCompleteListener;
import com.microblink.internal.merchant.GooglePhoneResultMapper;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.services.lookup.StoreLookUpServiceFactory;
import com.microblink.internal.services.lookup.StoreLookupRepository;
import com.microblink.internal.services.lookup.StoreLookupRequest;
import com.microblink.internal.services.merchants.MerchantDetectionProcess;

public class GoogleMerchantLookupProcess implements MerchantDetectionProcess {

    /**
     * Null until enqueue or execute runs; each call replaces it, so cancel() reaches only the
     * newest one.
     */
    public StoreLookupRepository repository;

    @Override
    public void cancel() {
        if (repository != null) {
            repository.cancel();
        }
    }

    @Override
    public void enqueue(@NonNull StoreLookupRequest request, @NonNull final OnNullableCompleteListener<MerchantDetection> listener) {
        request.apiKey(BlinkReceiptSdk.googleApiKey()).radius(50);
        repository = new StoreLookupRepository<>(StoreLookUpServiceFactory.create(0, GoogleStoreService.class), new GooglePhoneResultMapper(request.rawResults()));
        repository.enqueue(request, (request1, merchantDetection) -> listener.onComplete(merchantDetection));
    }

    @Nullable
    @Override
    public MerchantDetection execute(@NonNull StoreLookupRequest request) {
        request.apiKey(BlinkReceiptSdk.googleApiKey()).radius(50);
        repository = new StoreLookupRepository<>(StoreLookUpServiceFactory.create(0, GoogleStoreService.class), new GooglePhoneResultMapper(request.rawResults()));

        return repository.execute(request);
    }

}
