package com.microblink.internal;

/**
 * A discount line read from a receipt by OCR.
 */
public final class OcrDiscount {

    public int line;
    public String description;
    public float descriptionConfidence;
    public float price;
    public float priceConfidence;
    public String sku;
    public float skuConfidence;
    public String discountType;
}
