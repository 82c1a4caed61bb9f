/*
 * Decides whether a receipt still needs its date or total recovered, and forwards image files to
 * an InvertedTextService that is built here over a LinuxServiceImpl for the given context.
 * checkIfNeedsInverted says whether a scan is worth running. The two check methods return tasks of
 * per-frame maps, which the matching InvertedText transformers turn into a single result.
 */
package com.microblink;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.microblink.core.DateTime;
import com.microblink.core.FloatType;
import com.microblink.core.StringType;
import com.microblink.internal.MoneyUtils;
import com.microblink.internal.services.linux.LinuxResponse;
import com.microblink.internal.services.linux.LinuxServiceImpl;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class InvertedTextRepository {
    // -- properties

    public final InvertedTextService service;

    // -- initialization

    public InvertedTextRepository(@NonNull Context context) {
        // The service is fixed at construction, and this class offers no way to supply a different
        // one.
        this.service = new InvertedTextServiceImpl(new LinuxServiceImpl(context));
    }

    // -- commands

    /**
     * Check if LINUX/OCR needs to be called
     *
     * @param dateTime Old DateTime
     * @param total TotalModel
     * @param ocrTotal TotalModel recognized with OCR
     * @return True is LINUX or OCR needs to be used, false otherwise
     */
    public boolean checkIfNeedsInverted(@Nullable DateTime dateTime,
                                 @Nullable FloatType total,
                                 @Nullable FloatType ocrTotal) {
        // A null dateTime and a DateTime whose date() is null both count as a missing date.
        // Otherwise the result is true only when ocrTotal is non-zero and total is not. Example:
        // with a date present, total 0 and ocrTotal 12.50, the result is true. With a date present
        // and total 12.50, the result is false whatever ocrTotal is.
        StringType date = dateTime != null ? dateTime.date() : null;
        return date == null || (MoneyUtils.nonZero(ocrTotal) && !MoneyUtils.nonZero(total));
    }

    @NonNull
    public Task<Map<Integer, LinuxResponse>> checkLinuxForMissingDateTotal(@NonNull Executor executor,
                                                                    @NonNull List<File> files,
                                                                    @Nullable String countryCode,
                                                                    @NonNull String receiptId,
                                                                    int bannerId) {
        // Plain delegation. With the service built here, a file list with nothing on disk gives a
        // failed task rather than a thrown exception.
        return service.checkLinuxForMissingDateTotal(executor, files, countryCode, receiptId, bannerId);
    }

    @NonNull
    public Task<Map<Integer, OcrResult>> checkOcrForMissingDateTotal(@NonNull Executor executor,
                                                              @NonNull List<File> files,
                                                              @Nullable String countryCode,
                                                              @NonNull String receiptId,
                                                              int bannerId,
                                                              int retailerId,
                                                              boolean ocrCorrections) {
        return service.checkOcrForMissingDateTotal(executor, files, countryCode, receiptId, bannerId, retailerId, ocrCorrections);
    }
}
