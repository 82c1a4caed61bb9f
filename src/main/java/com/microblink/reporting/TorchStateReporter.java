/*
 * Process-wide singleton that camera code writes torch facts into and diagnostics read back; the
 * fields are volatile so readers on other threads see the latest value.
 */
package com.microblink.reporting;

import androidx.annotation.Nullable;

import com.microblink.util.Log;

/**
 * Keeps the last torch facts the camera reported, for diagnostics.
 */
public final class TorchStateReporter {

    private static final TorchStateReporter INSTANCE = new TorchStateReporter();

    public volatile boolean torchSupported;
    @Nullable
    public volatile Integer lastFlashState;

    private TorchStateReporter() {
    }

    public static TorchStateReporter getInstance() {
        return INSTANCE;
    }

    public void reportTorchSupported(boolean supported) {
        torchSupported = supported;
        Log.d(this, "Torch supported: {}", supported);
    }

    public void reportFlashState(@Nullable Integer flashState) {
        // Unlike reportTorchSupported, this stores the value without logging, and null is kept as
        // given.
        lastFlashState = flashState;
    }
}
