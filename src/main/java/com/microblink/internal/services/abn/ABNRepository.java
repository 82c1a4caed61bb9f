/*
 * Runs ABN lookups through an ABNLookupService and maps each ABNResponse to a MerchantDetection
 * with ABNResultMapper. executeLookupService blocks, while lookupService works asynchronously and
 * hands the mapped result to a listener.
 */
package com.microblink.internal.services.abn;

import androidx.annotation.NonNull;

import com.microblink.OnNullableCompleteListener;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.merchant.ABNResultMapper;
import com.microblink.internal.merchant.MerchantDetection;

public final class ABNRepository {

    public static final String TAG = "ABNRepository";

    public final ABNLookupService service;
    public final ABNResultMapper mapper;

    public ABNRepository(@NonNull ABNLookupService service,
                         @NonNull ABNResultMapper mapper) {
        this.service = service;
        this.mapper = mapper;
    }

    private void deliverResult(
            OnNullableCompleteListener listener,
            ABNResponse response
    ) {
        // Mapping and the listener call share this try, so an exception thrown while mapping is
        // logged and the listener is never called.
        try {
            listener.onComplete(mapper.transform(response));
        } catch (Exception e) {
            Timberland.e(e);
        }
    }

    public MerchantDetection executeLookupService(
            @NonNull ABNLookupRequest request
    ) {
        // Exceptions from the service or the mapper reach the caller directly, unlike on the
        // asynchronous path.
        return mapper.transform(service.execute(request.apiKey(), request.taxId()));
    }

    public void lookupService(
            @NonNull ABNLookupRequest request,
            @NonNull OnNullableCompleteListener<MerchantDetection> listener
    ) {
        service.enqueue(request.apiKey(), request.taxId(), result -> deliverResult(listener, result));
    }

    @Override
    public String toString() {
        return "ABNRepository{" +
                "service=" + service +
                ", mapper=" + mapper +
                '}';
    }
}
