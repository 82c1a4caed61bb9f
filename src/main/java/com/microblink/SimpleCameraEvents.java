package com.microblink;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.microblink.core.internal.Timberland;
import com.microblink.view.CameraEventsListener;

/**
 * Implementation of {@link CameraEventsListener} that does nothing
 * except logging to {@link Timberland}. This is useful if caller
 * only wants to override certain methods.
 */
public class SimpleCameraEvents implements CameraEventsListener {

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAutofocusFailed() {
        // Autofocus failure logs at error level, while autofocus start and stop log only at debug
        // level.
        Timberland.e("auto focus failed.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAutofocusStarted(Rect[] regions) {
        Timberland.d("auto focus started.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAutofocusStopped(Rect[] regions) {
        Timberland.d("auto focus stopped.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCameraPermissionDenied() {
        // A denied permission is logged as a warning, not an error.
        Timberland.w("camera permission denied.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCameraPreviewStarted() {
        Timberland.d("camera preview started.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCameraPreviewStopped() {
        Timberland.d("camera preview stopped.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(@NonNull Throwable error) {
        // Logs the throwable itself rather than a fixed message; overriding this method replaces
        // the logging.
        Timberland.e(error);
    }
}
