/*
 * Runs one remote text recognition request for a single image file and is meant to be submitted to
 * an executor. It decodes the file to a bitmap and passes it to the service along with the stored
 * country code, receipt id, frame index and banner id. It then frees the bitmap. Every failure
 * becomes the service's empty response instead of an exception.
 */
package com.microblink;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.microblink.core.internal.Timberland;
import com.microblink.internal.Bitmaps;
import com.microblink.internal.services.linux.LinuxResponse;
import com.microblink.internal.services.linux.LinuxService;

import java.io.File;
import java.util.concurrent.Callable;

public final class InvertedTextLinuxCallable implements Callable<LinuxResponse> {
    // -- properties

    @NonNull
    public final File file;
    @NonNull
    public final LinuxService linuxService;
    @NonNull
    public final String countryCode;
    @NonNull
    public final String receiptId;
    public int frameIndex;
    public int bannerId;

    // -- initialization

    public InvertedTextLinuxCallable(@NonNull LinuxService linuxService,
                              @NonNull File file,
                              @NonNull String countryCode,
                              @NonNull String receiptId,
                              int frameIndex,
                              int bannerId) {
        this.linuxService = linuxService;
        this.countryCode = countryCode;
        this.receiptId = receiptId;
        this.frameIndex = frameIndex;
        this.file = file;
        this.bannerId = bannerId;
    }

    // -- interface implementations

    @NonNull
    @Override
    public LinuxResponse call() {
        Bitmap bitmap = Bitmaps.decodeFile(file);
        // A file that cannot be decoded returns the empty response before the try block, so there
        // is nothing to recycle.
        if (bitmap == null) return LinuxService.EMPTY;
        try {
            // Any exception from execute is logged and mapped to LinuxService.EMPTY. This keeps
            // the task created by Tasks.call successful, so InvertedTextServiceImpl still gets a
            // value at this frame's index.
            return linuxService.execute(countryCode, bitmap, receiptId, frameIndex, 1, false, bannerId);
        } catch (Exception e) {
            Timberland.e(e);
            return LinuxService.EMPTY;
        } finally {
            // Runs whether execute returns or throws, so the decoded bitmap is released on every
            // path after the early return.
            if (bitmap != null) Bitmaps.recycle(bitmap);
        }
    }
}
