/*
 * Receives a recognition's outcome: intermediate results, the final results with their media, or
 * the failure.
 */
package com.microblink;

import androidx.annotation.NonNull;

import com.microblink.core.ScanResults;

/**
 * Receives the results of a recognition.
 */
public interface RecognizerCallback {

    void onRecognizerDone(@NonNull ScanResults results, @NonNull Media media);

    void onRecognizerResultsChanged(@NonNull RecognizerResult result);

    void onRecognizerException(@NonNull Throwable e);
}
