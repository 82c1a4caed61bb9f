package com.microblink.internal.services.yelp;

import com.google.gson.annotations.SerializedName;

/**
 * A business's coordinates in a Yelp response.
 */
public class Coordinate {

    @SerializedName("latitude") public double latitude;

    @SerializedName("longitude") public double longitude;
}
