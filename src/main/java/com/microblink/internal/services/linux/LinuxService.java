package com.microblink.internal.services.linux;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * Service for the linux-ocr engine.
 */
public interface LinuxService {

    /**
     * Values for the googleVisionOnlyMode argument of execute. They are sent as decimal strings,
     * "0" or "1".
     */
    int NON_GOOGLE_VISION_ONLY = 0;

    int GOOGLE_VISION_ONLY = 1;

    /**
     * One shared instance is handed back for every empty outcome. Callers must not modify it,
     * because every caller gets the same object.
     */
    LinuxResponse EMPTY = new LinuxResponse();

    /**
     * Run OCR on provided image.
     *
     * @param country              The country code.
     * @param image                The captured image.
     * @param sessionId            The session id.
     * @param frame                The frame number in this session.
     * @param ocrVendor            Which vendor to use to ocr the image.
     * @param shouldUploadRawText  Whether or not to upload the raw text.
     * @param googleVisionOnlyMode The Google Vision only mode flag.
     * @return The OCR response; {@link #EMPTY} or an error response if unsuccessful.
     */
    @NonNull
    LinuxResponse execute(@NonNull final String country,
                          @NonNull Bitmap image,
                          @NonNull final String sessionId,
                          int frame,
                          int ocrVendor,
                          boolean shouldUploadRawText,
                          int googleVisionOnlyMode);
}
