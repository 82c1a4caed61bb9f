/*
 * Gson model for a search response body: attribution strings, the list of Result entries and the
 * status string, each exposed by a same-named accessor. toString lists all three for logging.
 */
package com.microblink.internal.services.google;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A nested class from Google HTTP response for Retrofit.
 */
public final class NearbySearchResults {
    @SerializedName("html_attributions")
    public List<String> attrs;
    /**
     * Stays null when the JSON has no results key, since Gson leaves unmatched fields unset.
     */
    @SerializedName("results")
    public List<Result> results;
    @SerializedName("status")
    public String status;

    public List<String> attrs() {
        return attrs;
    }

    public List<Result> results() {
        return results;
    }

    public String status() {
        return status;
    }

    @Override
    public String toString() {
        return "NearbySearchResults{" +
                "attrs=" + attrs +
                ", results=" + results +
                ", status='" + status + '\'' +
                '}';
    }
}
