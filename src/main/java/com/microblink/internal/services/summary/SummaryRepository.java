/*
 * Forwards e-receipt and summary submissions for a SummaryModel to a SummaryService, by default a
 * SummaryServiceImpl, and returns itself so calls can be chained. Outcomes reach the caller only
 * through the listener, never through the return value.
 */
package com.microblink.internal.services.summary;

import androidx.annotation.NonNull;

import com.microblink.OnCompleteListener;

public final class SummaryRepository {

    public SummaryService service;

    public SummaryRepository() {
        this(new SummaryServiceImpl());
    }

    public SummaryRepository(@NonNull final SummaryService service) {
        this.service = service;
    }

    @NonNull
    public SummaryRepository eReceipt(@NonNull final SummaryModel model, @NonNull final OnCompleteListener<String> listener){
        // The method reference adapts the caller's listener to the listener type the service
        // expects.
        service.eReceipt(model, listener::onComplete);
        return this;
    }

    @NonNull
    public SummaryRepository summary(@NonNull final SummaryModel model,
                                     @NonNull final OnCompleteListener<String> listener) {
        service.summary(model, listener::onComplete);
        return this;
    }
}
