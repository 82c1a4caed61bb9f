/*
 * Carries a text query, key, location and radius for a store search, set through chaining setters
 * that each return this. Unset fields stay null, and the radius defaults to 0.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;

import com.microblink.internal.Location;

public class GoogleQueryRequest {

    /**
     * When passed to GoogleServiceUtils.createQueryMap, a radius of 0 or less adds no radius
     * entry.
     */
    public int radius;
    public String query;
    public String apiKey;
    /**
     * GoogleServiceUtils.flattenLocationResultCoordinates turns a null location into "0, 0" rather
     * than leaving it out.
     */
    public Location location;


    public GoogleQueryRequest apiKey(String key) {
        apiKey = key;
        return this;
    }

    @SuppressWarnings("WeakerAccess")
    public String apiKey() {
        return apiKey;
    }

    public Location location() {
        return location;
    }

    public GoogleQueryRequest location(Location location) {
        this.location = location;
        return this;
    }

    public GoogleQueryRequest query(String value) {
        query = value;
        return this;
    }

    public String query() {
        return query;
    }

    @SuppressWarnings("WeakerAccess")
    public int radius() {
        return radius;
    }

    public GoogleQueryRequest radius(int value) {
        this.radius = value;
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        return "GoogleQueryRequest{" +
                "query='" + query + '\'' +
                ", apiKey='" + apiKey + '\'' +
                ", radius=" + radius +
                ", location=" + location +
                '}';
    }
}
