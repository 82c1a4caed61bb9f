/*
 * Pairs the Hours at which one opening period starts (open) and ends (close), as read by Gson.
 * Either one stays null when its key is missing from the JSON.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * A nested class from Google HTTP response for Retrofit.
 */
public class Periods {
    @SerializedName("close")
    public Hours close;

    @SerializedName("open")
    public Hours open;

    public Hours close() {
        return close;
    }

    public Hours open() {
        return open;
    }

    @Override
    @NonNull
    public String toString() {
        return "Periods{" +
                "close=" + close +
                ", open=" + open +
                '}';
    }
}
