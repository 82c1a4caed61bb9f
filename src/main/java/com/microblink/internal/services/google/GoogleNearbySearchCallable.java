/*
 * Adapts one nearby-search request to a Callable so an executor can run it. Each call() creates a
 * new service and runs the request blocking, which the service marks as worker-thread work.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;

import com.microblink.internal.services.lookup.StoreLookupRequest;

import java.util.concurrent.Callable;

public class GoogleNearbySearchCallable implements Callable<NearbySearchResults> {

    public final StoreLookupRequest request;

    public GoogleNearbySearchCallable(@NonNull StoreLookupRequest request) {
        this.request = request;
    }

    @NonNull
    @Override
    public NearbySearchResults call() {
        return new GoogleNearbyServiceImpl().execute(request);
    }

    @NonNull
    @Override
    public String toString() {
        return "GoogleNearbySearchCallable{" +
                "request=" + request +
                '}';
    }
}
