/*
 * Runs merchant detection against the SDK's own store service through a StoreLookupRepository.
 * That repository maps results with a PhoneResultMapper built from the request. Each enqueue or
 * execute replaces the repository field with a new one for its request, so cancel reaches only the
 * most recent lookup.
 */
package com.microblink.internal.services.merchants;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.OnNullableCompleteListener;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.phone.PhoneResultMapper;
import com.microblink.internal.services.lookup.StoreLookUpServiceFactory;
import com.microblink.internal.services.lookup.StoreLookUpServiceImpl;
import com.microblink.internal.services.lookup.StoreLookupRepository;
import com.microblink.internal.services.lookup.StoreLookupRequest;
import com.microblink.internal.services.store.StoreLookUpResponse;

/**
 * Merchant detection in the SDK's own store database.
 */
public final class BlinkMerchantLookupProcess implements MerchantDetectionProcess {

    /**
     * Null until the first lookup, which is why cancel checks it first.
     */
    public StoreLookupRepository<StoreLookUpResponse> repository;

    @Override
    public void cancel() {
        if (repository != null) {
            repository.cancel();
        }
    }

    @Override
    public void enqueue(@NonNull StoreLookupRequest request, @NonNull OnNullableCompleteListener<MerchantDetection> listener) {
        repository = new StoreLookupRepository<>(
                StoreLookUpServiceFactory.create(StoreLookUpServiceFactory.BLINK, StoreLookUpServiceImpl.class), new PhoneResultMapper(request));
        // The repository's listener also gets the request back; only the detection, which may be
        // null, is passed on.
        repository.enqueue(request, (storeLookupRequest, merchantDetection) -> listener.onComplete(merchantDetection));
    }

    @Nullable
    @Override
    public MerchantDetection execute(@NonNull StoreLookupRequest request) {
        // Rebuilt here as well because the mapper is tied to this request; the call blocks the
        // calling thread.
        repository = new StoreLookupRepository<>(
                StoreLookUpServiceFactory.create(StoreLookUpServiceFactory.BLINK, StoreLookUpServiceImpl.class), new PhoneResultMapper(request));
        return repository.execute(request);
    }
}
