/*
 * Gson-mapped product lookup answer holding one result per requested product.
 */
package com.microblink.internal.services.product;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The product intelligence service's answer.
 */
public class ProductLookupResponse {

    @SerializedName("products") public List<ProductResult> products;

    /**
     * Null when the JSON has no products key.
     */
    @Nullable public List<ProductResult> products() { return products; }
}
