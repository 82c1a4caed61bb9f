/*
 * Gson model for one business entry in a Yelp business search response, where each SerializedName
 * maps a snake_case JSON key to a field. Keys missing from the JSON keep their defaults of null,
 * 0, 0.0 or false. Nested objects such as categories, coordinates and location are parsed into
 * their own model classes. The accessors return the fields directly, so arrays are not copied.
 */
package com.microblink.internal.services.yelp;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public final class Business {

    @SerializedName("id") public String id;
    @SerializedName("name") public String name;
    @SerializedName("image_url") public String imageUrl;
    /**
     * If the key is absent this is false, which cannot be told apart from a business that is open.
     */
    @SerializedName("is_closed") public boolean isClosed;
    @SerializedName("url") public String url;
    @SerializedName("review_count") public int reviewCount;
    @SerializedName("categories") public Category[] categories;
    @SerializedName("rating") public double rating;
    @SerializedName("coordinates") public Coordinate coordinates;
    @SerializedName("transactions") public String[] transactions;
    @SerializedName("price") public String price;
    @SerializedName("location") public Location location;
    @SerializedName("phone") public String phone;
    /**
     * Kept next to phone as a separate JSON value; neither one is derived from the other here.
     */
    @SerializedName("display_phone") public String displayPhone;

    public Category[] categories() {
        return categories;
    }

    public Coordinate coordinates() {
        return coordinates;
    }

    public String displayPhone() {
        return displayPhone;
    }

    public String id() {
        return id;
    }

    public String imageUrl() {
        return imageUrl;
    }

    public boolean isclosed() {
        return isClosed;
    }

    public Location location() {
        return location;
    }

    public String name() {
        return name;
    }

    public String phone() {
        return phone;
    }

    public String price() {
        return price;
    }

    public double rating() {
        return rating;
    }

    public int reviewCount() {
        return reviewCount;
    }

    @Override
    public String toString() {
        // Arrays go through Arrays.toString so their elements are printed rather than array
        // identity hashes; nested objects rely on their own toString.
        return "Business" +
            "{id='" + id + '\'' +
            ", name='" + name + '\'' +
            ", imageUrl='" + imageUrl + '\'' +
            ", isClosed=" + isClosed +
            ", url='" + url + '\'' +
            ", reviewCount=" + reviewCount +
            ", categories=" + Arrays.toString(categories) +
            ", rating=" + rating +
            ", coordinates=" + coordinates +
            ", transactions=" + Arrays.toString(transactions) +
            ", price='" + price + '\'' +
            ", location=" + location +
            ", phone='" + phone + '\'' +
            ", displayPhone='" + displayPhone + '\'' +
            '}';
    }

    public String[] transactions() {
        return transactions;
    }

    public String url() {
        return url;
    }
}
