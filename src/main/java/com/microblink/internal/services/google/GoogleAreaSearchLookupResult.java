/*
 * Gathers the nearby-search replies of several requests into one list so a mapper can transform
 * them together. The setter returns this for chaining, and the list stays null until it is set.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;

import java.util.List;

public class GoogleAreaSearchLookupResult {

    public List<NearbySearchResults> results;

    public GoogleAreaSearchLookupResult nearbySearchResults(List<NearbySearchResults> results) {
        this.results = results;
        return this;
    }

    public List<NearbySearchResults> nearbySearchResults() {
        return results;
    }

    @NonNull
    @Override
    public String toString() {
        return "GoogleAreaSearchLookupResult{" +
                "nearbySearchResults=" + results +
                '}';
    }
}
