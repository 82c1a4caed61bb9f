/*
 * Gson model for a place's opening hours: an open-now flag, per-weekday text lines and a list of
 * open/close Periods, each with an accessor.
 */
package com.microblink.internal.services.google;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A nested class from Google HTTP response for Retrofit.
 */
public final class OpeningHours {
    /**
     * Defaults to false when open_now is absent, so missing data reads the same as closed.
     */
    @SerializedName("open_now")
    public boolean openNow;

    @SerializedName("weekdayText")
    public List<String> weekdayText;

    /**
     * Each entry pairs an open Hours point with a close Hours point.
     */
    @SerializedName("periods")
    public List<Periods> periods;

    @Override
    public String toString() {
        return "OpeningHours{" +
                "openNow=" + openNow +
                ", weekdayText=" + weekdayText +
                ", periods=" + periods +
                '}';
    }

    public boolean isopenNow() {
        return openNow;
    }

    public List<String> weekdayText() {
        return weekdayText;
    }

    public List<Periods> periods() {
        return periods;
    }
}
