package com.microblink.internal.services.google;

import com.google.gson.annotations.SerializedName;

/**
 * A point of a Google response for Retrofit.
 */
public class LocationResponse {

    @SerializedName("lat")
    public double lat;

    @SerializedName("lng")
    public double lng;

    public double lat() {
        return lat;
    }

    public double lng() {
        return lng;
    }
}
