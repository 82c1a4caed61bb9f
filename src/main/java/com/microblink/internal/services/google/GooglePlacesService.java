/*
 * Fetches the Places details of one place id with an API key, either queued with the answer sent
 * to a listener or blocking on a worker thread, and can be cancelled.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.microblink.Cancelable;
import com.microblink.OnCompleteListener;

/**
 * Google Places details of one place.
 */
public interface GooglePlacesService extends Cancelable {

    void enqueue(@NonNull String placeId, @NonNull String key, @NonNull OnCompleteListener<GooglePlaceResponse> listener);

    @WorkerThread
    @NonNull GooglePlaceResponse execute(@NonNull String placeId, @NonNull String key);
}
