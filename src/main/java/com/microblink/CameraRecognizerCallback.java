package com.microblink;

import androidx.annotation.NonNull;

import com.microblink.core.ScanResults;

import java.io.File;

/**
 * Callbacks of a {@link RecognizerView}: camera events and recognition results, on the main thread.
 */
public interface CameraRecognizerCallback {

    void onPreviewStarted();

    void onPreviewStopped();

    void onPermissionDenied();

    void onException(@NonNull Throwable error);

    void onRecognizerResultsChanged(@NonNull RecognizerResult result);

    void onRecognizerDone(@NonNull ScanResults results, @NonNull Media media);

    void onRecognizerException(@NonNull Throwable error);

    void onConfirmPicture(@NonNull File fileToConfirm);
}
