/*
 * Sends a SummaryModel to a server as an e-receipt or a summary, reporting the outcome to a
 * listener as a string.
 */
package com.microblink.internal.services.summary;

import androidx.annotation.NonNull;

import com.microblink.OnCompleteListener;

public interface SummaryService {

    void eReceipt(@NonNull final SummaryModel model, @NonNull final OnCompleteListener<String> listener);

    void summary(@NonNull final SummaryModel model, @NonNull final OnCompleteListener<String> listener);
}
