/*
 * Gson-mapped result for one requested product, read through its accessors; absent JSON keys leave
 * the object fields null and the flag false.
 */
package com.microblink.internal.services.product;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The service's answer for one requested product: its index in the request, the matched product
 * and the other possible matches.
 */
public class ProductResult {

    @SerializedName("product_index") public String productIndex;
    @SerializedName("product") public LookedUpProduct product;
    /**
     * Alternative candidates besides product; null rather than empty when the key is missing.
     */
    @SerializedName("possible_matches") public List<LookedUpProduct> possibleMatches;
    @SerializedName("fuzzy_rsd") public String fuzzyRsd;
    @SerializedName("fuzzy_rpn") public String fuzzyRpn;
    /**
     * Primitive, so a missing key reads as false rather than null.
     */
    @SerializedName("sensitive") public boolean sensitive;

    @Nullable public String productIndex() { return productIndex; }

    @Nullable public LookedUpProduct product() { return product; }

    @Nullable public List<LookedUpProduct> possibleMatches() { return possibleMatches; }

    @Nullable public String fuzzyRsd() { return fuzzyRsd; }

    @Nullable public String fuzzyRpn() { return fuzzyRpn; }

    public boolean sensitive() { return sensitive; }
}
