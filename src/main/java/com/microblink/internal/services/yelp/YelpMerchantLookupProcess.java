/*
 * Detects a merchant by phone number through Yelp. Each enqueue or execute sets the SDK's Yelp API
 * key on the request, builds a fresh StoreLookupRepository over YelpStoreLookupServiceImpl with a
 * YelpPhoneResultMapper, and hands the request to it. The latest repository is kept so that cancel
 * can reach it.
 */
package com.microblink.internal.services.yelp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.BlinkReceiptSdk;
import com.microblink.OnNullableCompleteListener;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.merchant.YelpPhoneResultMapper;
import com.microblink.internal.services.lookup.StoreLookUpServiceFactory;
import com.microblink.internal.services.lookup.StoreLookupRepository;
import com.microblink.internal.services.lookup.StoreLookupRequest;
import com.microblink.internal.services.merchants.MerchantDetectionProcess;

public final class YelpMerchantLookupProcess implements MerchantDetectionProcess {

    public StoreLookupRepository<YelpBusinessLookupResponse> repository;

    @Override
    public void cancel() {
        // Null until the first enqueue or execute, so cancel does nothing before then.
        if (repository != null) {
            repository.cancel();
        }
    }

    @Override
    public void enqueue(@NonNull final StoreLookupRequest request, @NonNull final OnNullableCompleteListener<MerchantDetection> listener) {
        request.apiKey(BlinkReceiptSdk.yelpApiKey());
        repository = new StoreLookupRepository<>(StoreLookUpServiceFactory.create(1, YelpStoreLookupServiceImpl.class), new YelpPhoneResultMapper());
        // The repository callback also passes the request back, but only the detection, which may
        // be null, is forwarded.
        repository.enqueue(request, (storeLookupRequest, merchantDetection) -> listener.onComplete(merchantDetection));
    }

    @Nullable
    @Override
    public MerchantDetection execute(@NonNull final StoreLookupRequest request) {
        request.apiKey(BlinkReceiptSdk.yelpApiKey());
        // Replaces the stored repository, so a later cancel targets only this most recent lookup.
        repository = new StoreLookupRepository<>(StoreLookUpServiceFactory.create(1, YelpStoreLookupServiceImpl.class), new YelpPhoneResultMapper());
        return repository.execute(request);
    }
}
