/*
 * Gson model for one user review of a place: author name and links, language, a whole-number
 * rating, a relative time phrase, the review text and a numeric time. Each field has a plain
 * accessor, and toString prints them all.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * A nested class from Google HTTP response for Retrofit.
 */
public class Review {

    @SerializedName("author_name")
    public String authorName;

    @SerializedName("author_url")
    public String authorUrl;

    @SerializedName("language")
    public String language;

    @SerializedName("profile_photo_url")
    public String profilePhotoUrl;

    /**
     * Whole-number rating; 0 when the key is absent.
     */
    @SerializedName("rating")
    public int rating;

    /**
     * Read from relative_time_description exactly as given, with no parsing.
     */
    @SerializedName("relative_time_description")
    public String relativeTimeDesc;

    @SerializedName("text")
    public String text;

    /**
     * Numeric time value kept as long, as the response sends it; relativeTimeDesc carries the
     * readable phrase.
     */
    @SerializedName("time")
    public long time;

    public String authorName() {
        return authorName;
    }

    public String authorUrl() {
        return authorUrl;
    }

    public String language() {
        return language;
    }

    public String profilePhotoUrl() {
        return profilePhotoUrl;
    }

    public int rating() {
        return rating;
    }

    public String relativeTimeDesc() {
        return relativeTimeDesc;
    }

    public String text() {
        return text;
    }

    public long time() {
        return time;
    }

    @Override
    @NonNull
    public String toString() {
        // Prints every field, including the full review text, in declaration order.
        return "Review{" +
                "authorName='" + authorName + '\'' +
                ", authorUrl='" + authorUrl + '\'' +
                ", language='" + language + '\'' +
                ", profilePhotoUrl='" + profilePhotoUrl + '\'' +
                ", rating=" + rating +
                ", relativeTimeDesc='" + relativeTimeDesc + '\'' +
                ", text='" + text + '\'' +
                ", time=" + time +
                '}';
    }
}
