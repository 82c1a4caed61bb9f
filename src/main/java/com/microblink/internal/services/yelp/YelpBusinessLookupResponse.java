/*
 * Gson model for the top level of a Yelp business search reply, holding the matched businesses and
 * the reported total.
 */
package com.microblink.internal.services.yelp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class YelpBusinessLookupResponse {

    /**
     * Null when the key is absent, as in the shared EMPTY instance, so callers must check it
     * before iterating.
     */
    @SerializedName(value = "businesses") public List<Business> businesses;
    @SerializedName(value = "total") public int total;

    public List<Business> businesses() {
        return businesses;
    }

    @Override
    public String toString() {
        return "YelpBusinessLookupResponse" +
            "{businesses=" + businesses +
            ", total=" + total +
            '}';
    }

    public int total() {
        return total;
    }
}
