package com.microblink.internal.services.google;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Representation of a result from Google Place or Store Lookup request
 */
public final class GoogleLookupResponse {

    /**
     * Filled by Gson from the JSON "results" array; null when the key is missing.
     */
    @SerializedName("results")
    public List<Result> results;

    public List<Result> results() {
        return results;
    }

    @Override
    public String toString() {
        return "GoogleLookupResponse{" +
                "results=" + results +
                '}';
    }
}
