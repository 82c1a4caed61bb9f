/*
 * Gson model for one category of a Yelp business, mapping the JSON alias and title keys; both stay
 * null when absent.
 */
package com.microblink.internal.services.yelp;

import com.google.gson.annotations.SerializedName;

public final class Category {

    @SerializedName("alias") public String alias;
    @SerializedName("title") public String title;

    public String alias() {
        return alias;
    }

    public String title() {
        return title;
    }

    @Override
    public String toString() {
        return "Category{" +
            "alias='" + alias + '\'' +
            ", title='" + title + '\'' +
            '}';
    }
}
