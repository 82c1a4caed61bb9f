/*
 * Passes query and address lookups straight to the store service it was built with. executeQuery
 * blocks and returns the service's reply, while lookupStoreByAddress reports through the listener.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;

import com.microblink.OnCompleteListener;
import com.microblink.internal.merchant.AddressSearchRequest;

public final class GoogleQueryRepository {

    public final GoogleStoreService service;

    public GoogleQueryRepository(@NonNull GoogleStoreService service) {
        this.service = service;
    }

    public GoogleLookupResponse executeQuery(@NonNull GoogleQueryRequest request) {
        return service.executeQuery(request);
    }

    public void lookupStoreByAddress(@NonNull AddressSearchRequest request, @NonNull OnCompleteListener<GoogleLookupResponse> listener) {
        service.enqueueStoreByAddress(request, listener);
    }
}
