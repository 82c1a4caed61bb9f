/*
 * Holds two lists of PromoInfo, targeted and untargeted, as Gson reads them from their JSON keys;
 * the getters return the lists as stored.
 */
package com.microblink.core.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class SearchByAudienceUser {
    /**
     * Null when the key is missing rather than an empty list, so callers must check before
     * iterating.
     */
    @SerializedName("targeted")
    @Nullable
    public List<PromoInfo> targeted;

    @SerializedName("untargeted")
    @Nullable
    public List<PromoInfo> untargeted;

    @Nullable
    public List<PromoInfo> targeted() {
        return targeted;
    }

    @Nullable
    public List<PromoInfo> untargeted() {
        return untargeted;
    }

    @Override
    public String toString() {
        return "SearchByAudienceUser{" +
                "targeted=" + targeted +
                ", untargeted=" + untargeted +
                '}';
    }
}
