package com.microblink.internal;

/**
 * An additional (info) line read under a product by OCR.
 */
public final class OcrAdditionalLine {

    public int lineNumber;
    public String lineText;
    public float textConfidence;
    public String type;
    public float typeConfidence;
}
