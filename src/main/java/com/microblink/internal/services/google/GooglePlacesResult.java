/*
 * Gathers place lookup replies for a mapper: a list of per-id details replies, a single search
 * reply and a phone number. Each is set through a chaining setter that returns this.
 * GooglePlacesRepository fills only the list, and the other two stay null until their setters are
 * called.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;

import java.util.List;

public class GooglePlacesResult {

    public String phoneNumber;
    public List<GooglePlaceResponse> responses;
    public GoogleLookupResponse response;


    public GooglePlacesResult phoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    @SuppressWarnings("WeakerAccess")
    public String phoneNumber() {
        return phoneNumber;
    }

    public GoogleLookupResponse response() {
        return response;
    }

    public GooglePlacesResult response(GoogleLookupResponse response) {
        this.response = response;
        return this;
    }

    public GooglePlacesResult responses(List<GooglePlaceResponse> responses) {
        this.responses = responses;
        return this;
    }

    public List<GooglePlaceResponse> responses() {
        return responses;
    }

    @NonNull
    @Override
    public String toString() {
        return "GooglePlacesResult{" +
                "responses=" + responses +
                ", response=" + response +
                ", number='" + phoneNumber + '\'' +
                '}';
    }
}
