/*
 * Holds one receipt image record as Gson reads it, with JSON keys bound by @SerializedName and
 * plain getters over the public fields; Receipt collects these in its images list.
 */
package com.microblink.core.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ReceiptImage {

    @SerializedName("id")
    public long id;

    /**
     * receiptId is a String, so Gson's string adapter reads a numeric JSON value such as 42 as the
     * text "42".
     */
    @SerializedName("receipt_id")
    public String receiptId;

    @SerializedName("image_url")
    public String imageUrl;

    @SerializedName("index")
    public int index;

    /**
     * Timestamps are kept as the raw JSON strings; no date parsing happens here.
     */
    @SerializedName("updated_at")
    public String updatedAt;

    @SerializedName("created_at")
    public String createdAt;

    /**
     * A missing confidence reads as 0.0f, which cannot be told apart from a real zero score.
     */
    @SerializedName("confidence")
    public float confidence;

    @SerializedName("blink_receipt_id")
    public String blinkReceiptId;

    @Nullable
    public String blinkReceiptId() {
        return blinkReceiptId;
    }

    public float confidence() {
        return confidence;
    }

    @Nullable
    public String createdAt() {
        return createdAt;
    }

    public long id() {
        return id;
    }

    @Nullable
    public String imageUrl() {
        return imageUrl;
    }

    public int index() {
        return index;
    }

    @Nullable
    public String receiptId() {
        return receiptId;
    }

    @Nullable
    public String updatedAt() {
        return updatedAt;
    }

    @Override
    public String toString() {
        return "ReceiptImage{" +
                "id=" + id +
                ", receiptId='" + receiptId + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", index=" + index +
                ", updatedAt='" + updatedAt + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", confidence=" + confidence +
                ", blinkReceiptId='" + blinkReceiptId + '\'' +
                '}';
    }
}
