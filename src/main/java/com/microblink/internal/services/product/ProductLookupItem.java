/*
 * One receipt product as sent to the product intelligence service: its description, product
 * number, unit and full price, and its line. All are fixed at construction and read through
 * matching accessors.
 */
package com.microblink.internal.services.product;

import androidx.annotation.Nullable;

/**
 * One product sent to the product intelligence service.
 */
public final class ProductLookupItem {

    @Nullable public final String description;
    @Nullable public final String productNumber;
    public final float unitPrice;
    public final int line;
    public final float fullPrice;

    /**
     * No value is checked: the description and product number may be null, and the prices and line
     * may be any value.
     */
    public ProductLookupItem(@Nullable String description, @Nullable String productNumber, float unitPrice, int line, float fullPrice) {
        this.description = description;
        this.productNumber = productNumber;
        this.unitPrice = unitPrice;
        this.line = line;
        this.fullPrice = fullPrice;
    }

    @Nullable public String description() { return description; }

    @Nullable public String productNumber() { return productNumber; }

    public float unitPrice() { return unitPrice; }

    public int line() { return line; }

    public float fullPrice() { return fullPrice; }
}
