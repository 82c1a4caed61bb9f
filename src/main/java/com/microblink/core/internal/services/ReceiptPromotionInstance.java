/*
 * Holds the product indices for one qualifying promotion instance, read by Gson from
 * qualified_product_indices.
 */
package com.microblink.core.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ReceiptPromotionInstance {
    /**
     * The list is null when the key is missing, and its boxed Integers can be null if the JSON
     * array contains nulls.
     */
    @SerializedName("qualified_product_indices")
    public List<Integer> qualifiedProductIndices;

    @Nullable
    public List<Integer> qualifiedProductIndices() {
        return qualifiedProductIndices;
    }

    @Override
    public String toString() {
        return "ReceiptPromotionInstance{" +
                "qualifiedProductIndices=" + qualifiedProductIndices +
                '}';
    }
}
