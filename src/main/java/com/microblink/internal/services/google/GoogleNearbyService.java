/*
 * A store lookup that answers with Google Places nearby search results; here execute narrows the
 * base type's nullable result to one that is never null.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;

import com.microblink.internal.services.lookup.StoreLookUpService;

/**
 * Google Places nearby search around a location.
 */
public interface GoogleNearbyService extends StoreLookUpService<NearbySearchResults> {

    @NonNull
    @Override
    NearbySearchResults execute(@NonNull com.microblink.internal.services.lookup.StoreLookupRequest request);
}
