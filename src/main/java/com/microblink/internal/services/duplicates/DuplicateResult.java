/*
 * One entry of a duplicate-search reply as Gson maps it: an id, a receipt id read from
 * blink_receipt_id, and a duplicate flag, each exposed through a plain getter.
 */
package com.microblink.internal.services.duplicates;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused", "WeakerAccess", "NullableProblems"})
public final class DuplicateResult {

    @SerializedName("blink_receipt_id")
    public String blinkReceiptId;

    // Stays false when the JSON omits the key, because a primitive field keeps its default value.
    @SerializedName("duplicate")
    public boolean duplicate;

    @SerializedName("id")
    public String id;


    //
    // public methods
    //

    @Nullable
    public String blinkReceiptId() {
        return blinkReceiptId;
    }

    public boolean duplicate() {
        return duplicate;
    }

    @Nullable
    public String id() {
        return id;
    }

    @Override
    public String toString() {
        return "DuplicateResult{" +
                "id='" + id + '\'' +
                ", blinkReceiptId='" + blinkReceiptId + '\'' +
                ", duplicate=" + duplicate +
                '}';
    }

}
