/*
 * Runs on-device OCR on one image file as an executor task. It decodes the file and scales the
 * bitmap for OCR. It wraps the scaled bitmap in a RecognizerDataItem marked as inverted OCR,
 * together with the receipt, frame, retailer, banner, country and correction settings, and passes
 * it to the recognizer. Both bitmaps are recycled afterwards, and any failure yields an empty
 * OcrResult instead of an exception.
 */
package com.microblink;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.microblink.core.internal.Timberland;
import com.microblink.internal.Bitmaps;

import java.io.File;
import java.util.concurrent.Callable;

public class InvertedTextOcrCallable implements Callable<OcrResult> {
    // -- properties

    @NonNull
    public final File file;
    @NonNull
    public final OcrRecognizer recognizer;
    @NonNull
    public final String countryCode;
    @NonNull
    public final String receiptId;
    public int frameIndex;
    public int bannerId;
    public int retailerId;
    public boolean ocrCorrections;

    // -- initialization

    public InvertedTextOcrCallable(@NonNull OcrRecognizer recognizer,
                            @NonNull File file,
                            @NonNull String countryCode,
                            @NonNull String receiptId,
                            int frameIndex,
                            int bannerId,
                            int retailerId,
                            boolean ocrCorrections) {
        this.recognizer = recognizer;
        this.countryCode = countryCode;
        this.receiptId = receiptId;
        this.frameIndex = frameIndex;
        this.file = file;
        this.bannerId = bannerId;
        this.retailerId = retailerId;
        this.ocrCorrections = ocrCorrections;
    }

    // -- interface implementations

    @NonNull
    @Override
    public OcrResult call() {
        Bitmap bitmap = Bitmaps.decodeFile(file);
        if (bitmap == null) return new OcrResult();
        // Declared outside the try so that the finally block can reach it. It stays null if
        // scaling throws, which the null check there handles.
        Bitmap scaledBitmap = null;
        try {
            scaledBitmap = Bitmaps.createScaledOcrBitmap(bitmap);
            // invertedOcr(true) marks this request as the inverted-text pass. Every other builder
            // value comes straight from the constructor.
            RecognizerDataItem item = new RecognizerDataItem(scaledBitmap)
                    .frameIndex(frameIndex)
                    .blinkReceiptId(receiptId)
                    .retailerId(retailerId)
                    .countryCode(countryCode)
                    .ocrCorrections(ocrCorrections)
                    .invertedOcr(true)
                    .bannerId(bannerId);
            return recognizer.perform(item);
        } catch (Exception e) {
            // Logged and turned into an empty result so the executor task still succeeds and this
            // frame index still gets an entry.
            Timberland.e(e);
            return new OcrResult();
        } finally {
            // Both bitmaps are freed right after perform returns, so the recognizer must not hold
            // on to them beyond the call.
            if (bitmap != null) Bitmaps.recycle(bitmap);
            if (scaledBitmap != null) Bitmaps.recycle(scaledBitmap);
        }
    }
}
