/*
 * Wraps the location object that Gson parses from a JSON geometry key; location() returns it as
 * is, and it is null when the key is missing.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class Geometry {

    @SerializedName("location")
    public LocationResponse location;

    public LocationResponse location() {
        return location;
    }

    @NonNull
    @Override
    public String toString() {
        return "Geometry{" +
                "location=" + location +
                '}';
    }
}
