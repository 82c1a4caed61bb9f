/*
 * Holds one OCR product, the lookup result that matched it and the Product built from both. Each
 * setter returns this, so ProductIntelligenceMapper can fill all three in one chained expression.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.Product;
import com.microblink.internal.services.product.ProductResult;

@SuppressWarnings("unused")
public final class ProductSummary {
    @Nullable
    public OcrProduct ocrProduct;

    @Nullable
    public Product product;

    /**
     * Read through result(), not a method named after the field.
     */
    @Nullable
    public ProductResult productResult;

    @Nullable
    public OcrProduct ocrProduct() {
        return ocrProduct;
    }

    @NonNull
    public ProductSummary ocrProduct(@Nullable final OcrProduct ocrProduct) {
        this.ocrProduct = ocrProduct;
        return this;
    }

    @Nullable
    public ProductResult result() {
        return productResult;
    }

    @NonNull
    public ProductSummary result(@Nullable final ProductResult lookupResponse) {
        this.productResult = lookupResponse;
        return this;
    }

    @Nullable
    public Product product() {
        return product;
    }

    @NonNull
    public ProductSummary product(@Nullable final Product product) {
        this.product = product;
        return this;
    }

    @Override
    @NonNull
    public String toString() {
        return "ProductSummary{ocrProduct=" + ocrProduct + ", productResult=" + productResult + ", product=" + product
                + "}";
    }
}
