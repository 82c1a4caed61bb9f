package com.microblink.internal;

/**
 * A payment read from a receipt by OCR.
 */
public final class OcrPaymentMethod {

    public float price;
    public float priceConfidence;
    public String paymentMethod;
    public float paymentMethodConfidence;
    public String cardType;
    public float cardTypeConfidence;
    public String cardIssuer;
    public float cardIssuerConfidence;
}
