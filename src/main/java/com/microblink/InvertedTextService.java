/*
 * Contract for scanning receipt image files for a missing date and total, either through the
 * remote service or through on-device OCR. Each method runs its work on the given executor and
 * returns a task of a map keyed by frame index. In InvertedTextServiceImpl that index counts only
 * the files still present on disk.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.microblink.internal.services.linux.LinuxResponse;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Checks receipt images for a missing date and total.
 */
public interface InvertedTextService {

    /**
     * The values are LinuxResponse objects. countryCode, receiptId and bannerId go unchanged into
     * every frame's request.
     */
    @Nullable
    Task<Map<Integer, LinuxResponse>> checkLinuxForMissingDateTotal(@NonNull Executor executor,
                                                                    @NonNull List<File> files,
                                                                    @Nullable String countryCode,
                                                                    @NonNull String receiptId,
                                                                    int bannerId);

    /**
     * Also takes retailerId and the ocrCorrections flag, which every frame's OCR request carries.
     */
    @Nullable
    Task<Map<Integer, OcrResult>> checkOcrForMissingDateTotal(@NonNull Executor executor,
                                                              @NonNull List<File> files,
                                                              @Nullable String countryCode,
                                                              @NonNull String receiptId,
                                                              int bannerId,
                                                              int retailerId,
                                                              boolean ocrCorrections);
}
