package com.microblink.view;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Events of the camera behind a camera view. Called on the main thread.
 */
public interface CameraEventsListener {

    void onAutofocusFailed();

    void onAutofocusStarted(@Nullable Rect[] regions);

    void onAutofocusStopped(@Nullable Rect[] regions);

    void onCameraPermissionDenied();

    void onCameraPreviewStarted();

    void onCameraPreviewStopped();

    void onError(@NonNull Throwable error);
}
