package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Reads one frame into an {@link OcrResult}.
 */
public interface OcrRecognizer {

    @Nullable OcrResult perform(@NonNull RecognizerDataItem item);
}
