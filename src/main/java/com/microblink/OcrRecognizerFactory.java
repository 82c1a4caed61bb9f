/*
 * Builds an OcrRecognizer from an integer type. LINUX_RECOGNIZER (0) makes a LinuxOcrRecognizer
 * that takes the context, DEEP_OCR_RECOGNIZER (1) makes a DeepOcrRecognizer that ignores it, and
 * any other value throws IllegalArgumentException.
 */
package com.microblink;

import android.content.Context;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class OcrRecognizerFactory {

    /**
     * Deep OCR based recognizer.
     */
    public static final int DEEP_OCR_RECOGNIZER = 1;

    /**
     * Linux OCR based recognizer.
     */
    public static final int LINUX_RECOGNIZER = 0;

    @NonNull
    public static OcrRecognizer create(@NonNull Context context, @Recognizer int recognizerType) {

        switch (recognizerType) {
            case LINUX_RECOGNIZER:
                return new LinuxOcrRecognizer(context);
            case DEEP_OCR_RECOGNIZER:
                return new DeepOcrRecognizer();
            default:
                throw new IllegalArgumentException("Unsupported type");
        }

    }

    /**
     * SOURCE retention only; the switch default is the sole runtime check on the type value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Recognizer {

    }

}
