/*
 * Carries the key, place ids and phone number for a places lookup, built by chaining setters that
 * each return this. Fields left unset stay null; GooglePlacesRepository reads only the ids and the
 * key.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;

import java.util.List;

public class GooglePlacesRequest {
    public String apiKey;
    /**
     * GooglePlacesRepository looks these up in list order, one request each.
     */
    public List<String> placesId;
    public String phoneNumber;

    public GooglePlacesRequest apiKey(String key) {
        apiKey = key;
        return this;
    }

    @SuppressWarnings("WeakerAccess")
    public String apiKey() {
        return apiKey;
    }

    public GooglePlacesRequest phoneNumber(String value) {
        this.phoneNumber = value;
        return this;
    }

    @SuppressWarnings("WeakerAccess")
    public String phoneNumber() {
        return phoneNumber;
    }

    public GooglePlacesRequest placesId(List<String> ids) {
        placesId = ids;
        return this;
    }

    public List<String> placesId() {
        return placesId;
    }


    @NonNull
    @Override
    public String toString() {
        return "GooglePlacesRequest{" +
                "apiKey='" + apiKey + '\'' +
                ", placesId=" + placesId +
                ", number='" + phoneNumber + '\'' +
                '}';
    }
}
