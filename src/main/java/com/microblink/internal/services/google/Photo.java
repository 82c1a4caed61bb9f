/*
 * Gson model for one photo entry of a place: pixel height and width, attribution strings and a
 * photo reference string, each exposed by an accessor.
 */
package com.microblink.internal.services.google;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A nested class from Google HTTP response for Retrofit.
 */
public final class Photo {
    /**
     * Stored as long; stays 0 when the key is absent.
     */
    @SerializedName("height")
    public long height;

    @SerializedName("html_attributions")
    public List<String> htmlAttrs;

    /**
     * Kept exactly as the string the response gives.
     */
    @SerializedName("photo_reference")
    public String photoReference;

    /**
     * Like height, this is 0 when the response omits it, so a zero width means no value was read.
     */
    @SerializedName("width")
    public long width;

    public long height() {
        return height;
    }

    public List<String> htmlAttrs() {
        return htmlAttrs;
    }

    public String photoReference() {
        return photoReference;
    }

    public long width() {
        return width;
    }

    @Override
    public String toString() {
        return "Photo{" +
                "height=" + height +
                ", htmlAttrs=" + htmlAttrs +
                ", photoReference='" + photoReference + '\'' +
                ", width=" + width +
                '}';
    }
}
