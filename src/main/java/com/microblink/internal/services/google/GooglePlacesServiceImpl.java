/*
 * Fetches place details for one place id and key, either through a listener (enqueue) or blocking
 * (execute), and returns the shared EMPTY response instead of null on errors. Each call stays in
 * the calls list while it runs and is removed once it ends, so cancel() reaches only calls still
 * open.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.microblink.OnCompleteListener;
import com.microblink.core.internal.Timberland;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.internal.ServiceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GooglePlacesServiceImpl implements GooglePlacesService {

    public final static String LOOKUP_PLACE_HOST_API = "https://maps.googleapis.com/maps/api/place/details/json";

    public final static GooglePlaceResponse EMPTY = new GooglePlaceResponse();
    /**
     * Calls are kept for cancel() until they complete.
     */
    public List<Call> calls = new ArrayList<>();

    public GooglePlacesServiceImpl() {
    }


    @Override
    public void cancel() {
        ServiceUtils.cancel(calls);
    }

    @Override
    public void enqueue(@NonNull final String placeId, @NonNull String key, @NonNull final OnCompleteListener<GooglePlaceResponse> listener) {
        try {
            GoogleRemoteService service = ServiceGenerator.createService(GoogleRemoteService.class);
            Call<GooglePlaceResponse> serviceCall = service.lookupByPlaceId(LOOKUP_PLACE_HOST_API, key, placeId);
            calls.add(serviceCall);

            serviceCall.enqueue(new Callback<GooglePlaceResponse>() {
                @Override
                public void onResponse(@NonNull Call<GooglePlaceResponse> call, @NonNull Response<GooglePlaceResponse> response) {
                    // Removed first, so a finished call is no longer reached by cancel(), even if
                    // the code below throws.
                    calls.remove(call);
                    // The listener is called once, after the response has been read.
                    GooglePlaceResponse outcome = EMPTY;
                    try {
                        if (response.isSuccessful()) {
                            GooglePlaceResponse result = response.body();
                            // A success without a body, and any error status, both leave the
                            // outcome at EMPTY.
                            outcome = result == null ? EMPTY : result;
                        } else {
                            Timberland.e(ServiceGenerator.errorMessage(response.errorBody()));
                        }
                        // Called inside the try, so an exception thrown by the listener is only
                        // logged and the listener is not called again.
                        listener.onComplete(outcome);
                    } catch (Exception exception) {
                        Timberland.e(exception);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GooglePlaceResponse> call, @NonNull Throwable error) {
                    calls.remove(call);
                    // A canceled call returns without calling the listener, so cancel() silences
                    // pending requests.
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
    GooglePlaceResponse execute(@NonNull String placeId, @NonNull String key) {
        try {
            GoogleRemoteService service = ServiceGenerator.createService(GoogleRemoteService.class);
            Call<GooglePlaceResponse> serviceCall = service.lookupByPlaceId(LOOKUP_PLACE_HOST_API, key, placeId);
            calls.add(serviceCall);

            Response<GooglePlaceResponse> response;
            try {
                response = serviceCall.execute();
            } finally {
                calls.remove(serviceCall);
            }
            if (response.isSuccessful()) {
                GooglePlaceResponse result = response.body();
                return result == null ? EMPTY : result;
            } else {
                Timberland.e(ServiceGenerator.errorMessage(response.errorBody()));
                return EMPTY;
            }
        } catch (Exception e) {
            Timberland.e(e);
            return EMPTY;
        }
    }

}
