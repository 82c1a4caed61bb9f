package com.microblink.core.internal.services;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Both calls block on network I/O and return null on any failure. A null cannot tell a network
 * error from an HTTP error.
 */
public interface ReceiptService {
    /**
     * Gets frame as a bitmap via its ID from the cloud. Call this method on a background thread!
     *
     * @param frameId frame ID
     * @return frame as a bitmap, or null on failure
     */
    @Nullable
    Bitmap frame(@NonNull String frameId);

    /**
     * Gets a receipt info from the cloud. Call this method on a background thread!
     *
     * @param blinkReceiptId blink receipt ID which is used to get a receipt info
     * @return the receipt info, or null on failure
     */
    @Nullable
    ReceiptInfo info(@NonNull String blinkReceiptId);
}
