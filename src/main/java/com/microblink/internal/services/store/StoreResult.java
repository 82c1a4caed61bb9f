/*
 * Groups the three Store lists from one lookup result (suggestions, matched stores and other
 * retailers) together with the server's "took" value. Each getter returns its list as parsed, or
 * null when the key is missing.
 */
package com.microblink.internal.services.store;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class StoreResult {

    /**
     * Kept as text and never converted to a number.
     */
    @SerializedName("took")
    public String took;

    @SerializedName("suggestions")
    public List<Store> suggestions;

    @SerializedName("stores")
    public List<Store> stores;

    @SerializedName("other_retailers")
    public List<Store> otherRetailers;

    /**
     * Returns the same list instance, so edits by a caller change this result.
     */
    public List<Store> getOtherRetailers() {
        return otherRetailers;
    }

    public List<Store> getStores() {
        return stores;
    }

    public List<Store> getSuggestions() {
        return suggestions;
    }

    @NonNull
    @Override
    public String toString() {
        return "StoreResult{"
                + "took='" + took + '\''
                + ", suggestions=" + suggestions
                + ", stores=" + stores
                + ", otherRetailers=" + otherRetailers
                + '}';
    }
}
