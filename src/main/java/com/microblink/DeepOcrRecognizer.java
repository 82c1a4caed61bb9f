/*
 * Reads a frame's bitmap through the native library, which the static block loads once when the
 * class is first initialized.
 */
package com.microblink;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * On-device OCR: the frame is read by the native library.
 */
public final class DeepOcrRecognizer implements OcrRecognizer {

    static {
        NativeLibraryLoader.loadNativeLibrary();
    }

    @NonNull
    @Override
    public OcrResult perform(@NonNull RecognizerDataItem item) {
        OcrResult result = recognizeFrame(item.bitmap());
        // A null from the native side becomes an empty OcrResult, so perform never returns null.
        return result != null ? result : new OcrResult();
    }

    @Nullable
    static native OcrResult recognizeFrame(@NonNull Bitmap bitmap);
}
