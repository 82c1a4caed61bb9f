/*
 * Tracks the lookup state of each key in a map and keeps the most recent result that passed the
 * validator. A key has to be registered first with put(key), which creates a PENDING entry. A
 * later put(key, result) then marks it FOUND or NOT_FOUND, and a result for a key that was never
 * registered is ignored. statusForSearch reports UNKNOWN for keys that are not in the map.
 */
package com.microblink.internal.merchant;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.microblink.Cancelable;
import com.microblink.internal.services.LookupStatus;

/**
 * Merchant detected data container
 */
public class MerchantResultCoordinators<T> implements Cancelable {

    /**
     * A single static lock shared by every instance, so map access on all coordinators is
     * serialized together.
     */
    public static final Object lock = new Object();
    @NonNull
    public MerchantResultValidator validator;
    @NonNull
    public ArrayMap<T, DetectedMerchantResponse> lookUp;
    @Nullable
    public MerchantResult foundResult;

    public MerchantResultCoordinators(@NonNull MerchantResultValidator validator) {
        this.validator = validator;
        this.lookUp = new ArrayMap<>();
    }

    @Override
    public void cancel() {
        // cancel only empties the map. foundResult keeps its value, and afterwards every key reads
        // UNKNOWN until it is registered again.
        SimpleArrayMap<T, DetectedMerchantResponse> lookUp = this.lookUp;
        if (lookUp != null) {
            synchronized (lock) {
                lookUp.clear();
            }
        }
    }

    @Nullable
    public MerchantResult foundMerchant() {
        return foundResult;
    }

    public boolean hasResult() {
        return foundResult != null;
    }

    /**
     * Registering a key again keeps its current entry and status, so a result that has already
     * arrived is not reset to PENDING.
     */
    public void put(@Nullable T forKey) {
        synchronized (lock) {
            if (!lookUp.containsKey(forKey)) {
                lookUp.put(forKey, new DetectedMerchantResponse());
            }
        }
    }

    public void put(@Nullable T forKey, @Nullable MerchantResult storeLookUpResponse) {
        synchronized (lock) {
            if (lookUp.containsKey(forKey)) {
                DetectedMerchantResponse detectedMerchantResponse = lookUp.get(forKey);
                if (detectedMerchantResponse != null) {
                    // Each valid result replaces foundResult, so with several valid answers the
                    // last one to arrive wins. An invalid result leaves the stored response
                    // untouched.
                    if (validator.valid(storeLookUpResponse)) {
                        detectedMerchantResponse.response = storeLookUpResponse;
                        detectedMerchantResponse.lookupStatus = LookupStatus.FOUND;
                        foundResult = storeLookUpResponse;
                    } else {
                        detectedMerchantResponse.lookupStatus = LookupStatus.NOT_FOUND;
                    }
                }
            }
        }
    }

    @NonNull
    public LookupStatus statusForSearch(@Nullable T forKey) {
        synchronized (lock) {
            if (lookUp.containsKey(forKey)) {
                DetectedMerchantResponse detectedMerchantResponse = lookUp.get(forKey);
                return detectedMerchantResponse != null ? detectedMerchantResponse.lookupStatus : LookupStatus.UNKNOWN;
            }
            return LookupStatus.UNKNOWN;
        }
    }

    /**
     * Per-key state that starts as PENDING with a null response until a valid result is stored.
     */
    public final static class DetectedMerchantResponse {
        public MerchantResult response;
        public LookupStatus lookupStatus = LookupStatus.PENDING;

        @Override
        public String toString() {
            return "DetectedMerchantResponse{" +
                    "storeLookUpResponse=" + response +
                    ", lookupStatus=" + lookupStatus +
                    '}';
        }
    }
}
