/*
 * Gson model for one place entry in a search response. It carries the place's address forms,
 * geometry, name, identifiers, opening hours, photos, reviews, phone numbers and website. Fields
 * are public and set by Gson from the snake_case keys named in each annotation, and every accessor
 * returns its field as is. Object and list fields stay null when their key is missing, while the
 * numeric fields fall back to 0. toString prints every field for logging.
 */
package com.microblink.internal.services.google;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A nested class from Google HTTP response for Retrofit.
 */
public final class Result {
    @SerializedName("formatted_address")
    public String formattedAddress;

    @SerializedName("geometry")
    public Geometry geometry;

    @SerializedName("icon")
    public String icon;

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    /**
     * Nested OpeningHours object, null when the place entry carries no opening_hours key.
     */
    @SerializedName("opening_hours")
    public OpeningHours openingHours;

    @SerializedName("photos")
    public List<Photo> photos;

    @SerializedName("place_id")
    public String placeId;

    /**
     * Stays 0 when the key is absent, which reads the same as a real price level of 0.
     */
    @SerializedName("price_level")
    public int priceLevel;

    /**
     * Float value; 0.0 when no rating key is present.
     */
    @SerializedName("rating")
    public float rating;

    @SerializedName("reference")
    public String reference;

    /**
     * List of Review entries; null when the response has no reviews key.
     */
    @SerializedName("reviews")
    public List<Review> reviews;

    @SerializedName("scope")
    public String scope;

    @SerializedName("types")
    public List<String> types;

    @SerializedName("vicinity")
    public String vicinity;

    /**
     * Viewport read directly under the result object, holding its corner points.
     */
    @SerializedName("viewport")
    public Viewport viewport;

    /**
     * List of AddressComponents entries; null when absent.
     */
    @SerializedName("address_components")
    public List<AddressComponents> addressComponents;

    @SerializedName("adr_address")
    public String adrAddress;

    /**
     * Read from formatted_phone_number; the international form is kept separately in
     * internationalPhoneNumber.
     */
    @SerializedName("formatted_phone_number")
    public String formattedNumber;

    @SerializedName("international_phone_number")
    public String internationalPhoneNumber;

    /**
     * Integer offset as the response gives it; 0 both when the key is absent and when the offset
     * is truly zero.
     */
    @SerializedName("utc_offset")
    public int utcOffset;

    @SerializedName("website")
    public String website;

    public List<AddressComponents> addressComponents() {
        return addressComponents;
    }

    public String adrAddress() {
        return adrAddress;
    }

    public String formattedAddress() {
        return formattedAddress;
    }

    public String formattedNumber() {
        return formattedNumber;
    }

    public Geometry geometry() {
        return geometry;
    }

    public String icon() {
        return icon;
    }

    public String id() {
        return id;
    }

    public String internationalPhoneNumber() {
        return internationalPhoneNumber;
    }

    public String name() {
        return name;
    }

    public OpeningHours openingHours() {
        return openingHours;
    }

    public List<Photo> photos() {
        return photos;
    }

    public String placeId() {
        return placeId;
    }

    public int priceLevel() {
        return priceLevel;
    }

    public float rating() {
        return rating;
    }

    public String reference() {
        return reference;
    }

    public List<Review> reviews() {
        return reviews;
    }

    public String scope() {
        return scope;
    }

    public List<String> types() {
        return types;
    }

    public int utcOffset() {
        return utcOffset;
    }

    public String vicinity() {
        return vicinity;
    }

    public Viewport viewport() {
        return viewport;
    }

    public String website() {
        return website;
    }

    /**
     * Nested objects print through their own toString, so the output grows long for results with
     * many photos or reviews.
     */
    @Override
    public String toString() {
        return "Result{" +
                "formattedAddress='" + formattedAddress + '\'' +
                ", geometry=" + geometry +
                ", icon='" + icon + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", openingHours=" + openingHours +
                ", photos=" + photos +
                ", placeId='" + placeId + '\'' +
                ", rating=" + rating +
                ", reference='" + reference + '\'' +
                ", scope='" + scope + '\'' +
                ", types=" + types +
                ", vicinity='" + vicinity + '\'' +
                ", viewport=" + viewport +
                ", addressComponents=" + addressComponents +
                ", adrAddress='" + adrAddress + '\'' +
                ", formattedNumber='" + formattedNumber + '\'' +
                ", internationalPhoneNumber='" + internationalPhoneNumber + '\'' +
                ", priceLevel=" + priceLevel +
                ", reviews=" + reviews +
                ", utcOffset=" + utcOffset +
                ", website='" + website + '\'' +
                '}';
    }
}
