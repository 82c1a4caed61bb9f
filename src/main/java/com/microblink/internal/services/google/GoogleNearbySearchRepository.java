/*
 * Runs several nearby-search requests and maps their combined replies into one merchant detection.
 * enqueue() runs one callable per request on a small pool and waits for all of them, while
 * execute() runs them in turn on the calling thread. cancel() stops the pool.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;

import com.microblink.Cancelable;
import com.microblink.OnNullableCompleteListener;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.merchant.MerchantDetectionMapper;
import com.microblink.internal.services.lookup.StoreLookupRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class GoogleNearbySearchRepository implements Cancelable {
    public static final String TAG = "GoogleNearbySearchRepository";

    /**
     * With three threads, at most three requests run at once; the rest wait in the pool's queue.
     */
    public ExecutorService executorService = Executors.newFixedThreadPool(3);

    public MerchantDetectionMapper<GoogleAreaSearchLookupResult> mapper;
    public List<Callable<NearbySearchResults>> callableService = new ArrayList<>();

    public GoogleNearbySearchRepository(@NonNull MerchantDetectionMapper<GoogleAreaSearchLookupResult> mapper) {
        this.mapper = mapper;
    }

    @Override
    public void cancel() {
        executorService.shutdownNow();
    }

    public void enqueue(@NonNull OnNullableCompleteListener<MerchantDetection> listener, @NonNull StoreLookupRequest... requests) {
        MerchantDetection googleResult = null;
        // With no requests the listener gets null, and neither the pool nor the mapper is touched.
        if (requests.length > 0) {
            GoogleAreaSearchLookupResult lookupResult = new GoogleAreaSearchLookupResult();

            for (StoreLookupRequest request : requests) {
                callableService.add(new GoogleNearbySearchCallable(request));
            }

            try {
                // invokeAll blocks until every callable has finished, so enqueue itself blocks its
                // caller, and the listener runs on that same thread; futures come back in the
                // order of the list, keeping results in request order.
                List<Future<NearbySearchResults>> futures = executorService.invokeAll(callableService);
                executorService.shutdown();

                List<NearbySearchResults> list = new ArrayList<>();

                for (Future<NearbySearchResults> future : futures) {
                    list.add(future.get());
                }

                lookupResult.nearbySearchResults(list);

                listener.onComplete(mapper.transform(lookupResult));
                return;
            } catch (Exception e) {
                Timberland.e(e);
                googleResult = mapper.transform(lookupResult);
            }
        }
        listener.onComplete(googleResult);
    }

    /**
     * Runs each request in turn on the caller's thread with one shared service and no pool; an
     * empty array gives the mapper an empty list.
     */
    public MerchantDetection execute(StoreLookupRequest... requests) {
        List<NearbySearchResults> list = new ArrayList<>();

        GoogleNearbyServiceImpl service = new GoogleNearbyServiceImpl();

        for (StoreLookupRequest request : requests) {
            list.add(service.execute(request));
        }

        GoogleAreaSearchLookupResult lookupResult = new GoogleAreaSearchLookupResult();
        lookupResult.nearbySearchResults(list);

        return mapper.transform(lookupResult);
    }
}
