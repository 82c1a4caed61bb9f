package com.microblink;

/**
 * Raw OCR engine output.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class OcrRawResult implements RecognizerResult {

    // Kept exactly as passed, null included.
    public String rawResult;

    /**
     * Class constructor.
     */
    public OcrRawResult(String rawResult) {
        // No validation or copying: result returns this same string.
        this.rawResult = rawResult;
    }

    /**
     * Raw OCR engine output.
     *
     * @return raw OCR engine output.
     */
    public String result() {
        return rawResult;
    }

    @Override
    public String toString() {
        return "OcrRawResult{" +
                "rawResult='" + rawResult + '\'' +
                '}';
    }
}
