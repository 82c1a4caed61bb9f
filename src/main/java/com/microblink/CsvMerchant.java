package com.microblink;

import androidx.annotation.NonNull;

/**
 * A merchant row of the merchant file: its banner id and its friendly name.
 */
public final class CsvMerchant {

    private final int bannerId;

    @NonNull private final String friendlyName;

    public CsvMerchant(int bannerId, @NonNull String friendlyName) {
        this.bannerId = bannerId;
        this.friendlyName = friendlyName;
    }

    public int bannerId() {
        return bannerId;
    }

    @NonNull
    public String friendlyName() {
        return friendlyName;
    }
}
