/*
 * Holds the single place that Gson parses from the result key of a place-details reply; results()
 * returns it and is null when that key is missing.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class GooglePlaceResponse {

    @SerializedName("result")
    public Result results;

    public Result results() {
        return results;
    }

    @NonNull
    @Override
    public String toString() {
        return "GooglePlaceResponse{" +
                "results=" + results +
                '}';
    }
}
