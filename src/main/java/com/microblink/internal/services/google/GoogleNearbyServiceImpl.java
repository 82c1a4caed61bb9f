/*
 * Sends a nearby-places request built from a store lookup request, returning the parsed reply
 * either to a listener (enqueue) or directly (execute). Both build the same query from the
 * request's coordinates, key, radius and optional rank and type. Error paths yield the shared
 * EMPTY result instead of null, and each created call is stored so cancel() can reach it.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.microblink.OnCompleteListener;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.services.lookup.StoreLookupRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GoogleNearbyServiceImpl implements GoogleNearbyService {

    public final static String LOOKUP_NEARBY_HOST_API = "https://maps.googleapis.com/maps/api/place/nearbysearch/json";

    /**
     * A single shared instance is returned for every error or empty body, so callers all receive
     * the same object by reference.
     */
    public final static NearbySearchResults EMPTY = new NearbySearchResults();
    /**
     * Every call made through this instance is appended here and stays, so cancel() covers all of
     * them, finished ones included.
     */
    public List<Call> calls = new ArrayList<>();

    public GoogleNearbyServiceImpl() {
    }


    @Override
    public void cancel() {
        ServiceUtils.cancel(calls);
    }

    @Override
    public void enqueue(@NonNull final StoreLookupRequest request, @NonNull final OnCompleteListener<NearbySearchResults> listener) {
        try {
            String coordinates = GoogleServiceUtils.flattenLocationResultCoordinates(request.location());
            String key = request.apiKey();
            // A radius of zero or less is passed as null rather than as a number; for example 50
            // stays 50, while 0 becomes null.
            Integer radius = request.radius() > 0 ? request.radius() : null;

            Map<String, String> queries = new HashMap<>();
            // rankby and type are added only when non-empty; otherwise the map holds no entry for
            // them.
            if (!StringUtils.isNullOrEmpty(request.rank())) {
                queries.put("rankby", request.rank());
            }

            if (!StringUtils.isNullOrEmpty(request.type())) {
                queries.put("type", request.type());
            }

            GoogleRemoteService service = ServiceGenerator.createService(GoogleRemoteService.class);
            Call<NearbySearchResults> serviceCall = service.lookupByLocation(LOOKUP_NEARBY_HOST_API, key, coordinates, radius, queries);
            calls.add(serviceCall);

            serviceCall.enqueue(new Callback<NearbySearchResults>() {
                @Override
                public void onResponse(@NonNull Call<NearbySearchResults> call, @NonNull Response<NearbySearchResults> response) {
                    // A non-success status logs the error body and hands EMPTY to the listener.
                    if (response.isSuccessful()) {
                        try {
                            NearbySearchResults results = response.body();
                            // A successful reply with no body also becomes EMPTY.
                            listener.onComplete(results == null ? EMPTY : results);
                        } catch (Exception exception) {
                            Timberland.e(exception);
                            listener.onComplete(EMPTY);
                        }
                    } else {
                        Timberland.e(ServiceGenerator.errorMessage(response.errorBody()));
                        listener.onComplete(EMPTY);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<NearbySearchResults> call, @NonNull Throwable error) {
                    // A canceled call returns quietly, so after cancel() the listener is not
                    // called for that request.
                    if (call.isCanceled()) return;
                    Timberland.e(error);
                    listener.onComplete(EMPTY);
                }
            });
        } catch (Exception e) {
            Timberland.e(e);
            listener.onComplete(EMPTY);
        }
    }

    @WorkerThread
    @Override
    public @NonNull
    NearbySearchResults execute(@NonNull StoreLookupRequest request) {
        try {
            String coordinates = GoogleServiceUtils.flattenLocationResultCoordinates(request.location());
            String key = request.apiKey();
            Integer radius = request.radius() > 0 ? request.radius() : null;

            Map<String, String> queries = new HashMap<>();
            if (!StringUtils.isNullOrEmpty(request.rank())) {
                queries.put("rankby", request.rank());
            }

            if (!StringUtils.isNullOrEmpty(request.type())) {
                queries.put("type", request.type());
            }

            GoogleRemoteService service = ServiceGenerator.createService(GoogleRemoteService.class);
            Call<NearbySearchResults> serviceCall = service.lookupByLocation(LOOKUP_NEARBY_HOST_API, key, coordinates, radius, queries);
            calls.add(serviceCall);

            Response<NearbySearchResults> response = serviceCall.execute();
            if (response.isSuccessful()) {
                NearbySearchResults results = response.body();
                return results == null ? EMPTY : results;
            } else {
                Timberland.e(ServiceGenerator.errorMessage(response.errorBody()));
                return EMPTY;
            }
        } catch (IOException e) {
            Timberland.e(e);
            return EMPTY;
        }
    }

}
