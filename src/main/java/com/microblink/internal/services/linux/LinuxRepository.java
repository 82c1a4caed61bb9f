/*
 * Turns a RecognizerDataItem into one LinuxService.execute call and returns its LinuxResponse.
 */
package com.microblink.internal.services.linux;

import androidx.annotation.NonNull;

import com.microblink.RecognizerDataItem;

public final class LinuxRepository {

    public final LinuxService service;

    public LinuxRepository(@NonNull final LinuxService service) {
        this.service = service;
    }

    @NonNull
    public LinuxResponse recognize(@NonNull final RecognizerDataItem recognitionItem) {
        // Arguments are positional and must match execute's order; the fifth is a fixed 0 rather
        // than a value taken from the item.
        return service.execute(recognitionItem.countryCode(),
                recognitionItem.bitmap(),
                recognitionItem.blinkReceiptId(),
                recognitionItem.frameIndex(),
                0,
                recognitionItem.walmartOcr(),
                recognitionItem.bannerId());
    }
}
