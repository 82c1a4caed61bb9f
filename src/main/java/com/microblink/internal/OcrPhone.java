package com.microblink.internal;

/**
 * A phone number read from a receipt by OCR.
 */
public final class OcrPhone {

    public String itemText;
}
