/*
 * Gson model for a rectangular area given by corner points, each a LocationResponse read from its
 * own key. Any corner absent from the JSON stays null, and each corner has an accessor.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * A nested class from Google HTTP response for Retrofit.
 */
public class Viewport {

    /**
     * Each corner is a nested object, so an absent key leaves the field null rather than a zero
     * location.
     */
    @SerializedName("northeast")
    public LocationResponse northeast;

    @SerializedName("southwest")
    public LocationResponse southwest;

    @SerializedName("southeast")
    public LocationResponse southeast;

    @SerializedName("northwest")
    public LocationResponse northwest;

    /**
     * Accessors return the corner fields unchanged; their order differs from the declaration
     * order, but each maps to the field of the same name.
     */
    public LocationResponse northeast() {
        return northeast;
    }

    public LocationResponse northwest() {
        return northwest;
    }

    public LocationResponse southeast() {
        return southeast;
    }

    public LocationResponse southwest() {
        return southwest;
    }

    @Override
    @NonNull
    public String toString() {
        // Prints the four corners in declaration order through LocationResponse's own toString.
        return "Viewport{" +
                "northeast=" + northeast +
                ", southwest=" + southwest +
                ", southeast=" + southeast +
                ", northwest=" + northwest +
                '}';
    }
}
