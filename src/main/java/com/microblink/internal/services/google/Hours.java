/*
 * Holds one day-and-time point of a place's opening period, filled by Gson from the JSON keys day
 * and time; Periods uses it for both open and close.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * A nested class from Google HTTP response for Retrofit.
 */
public class Hours {
    /**
     * Gson leaves this at 0 when the key is absent, so a missing day reads the same as day 0.
     */
    @SerializedName("day")
    public int day;
    @SerializedName("time")
    public String time;

    public int day() {
        return day;
    }

    public String time() {
        return time;
    }

    @Override
    @NonNull
    public String toString() {
        return "Hours{" +
                "day=" + day +
                ", time='" + time + '\'' +
                '}';
    }
}
