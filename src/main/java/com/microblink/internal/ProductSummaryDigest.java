/*
 * Bundles a list of product summaries with a LookupResponse. The one-argument constructor supplies
 * a new default LookupResponse, so neither constructor leaves lookupResponse null. Both fields are
 * public and non-final and can be replaced later.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;

import com.microblink.internal.services.product.LookupResponse;

import java.util.List;

public final class ProductSummaryDigest {
    @NonNull
    public List<ProductSummary> summaries;

    @NonNull
    public LookupResponse lookupResponse;

    public ProductSummaryDigest(@NonNull final List<ProductSummary> summaries) {
        // A fresh LookupResponse for each digest, so digests built this way never share one.
        this(summaries, new LookupResponse());
    }

    public ProductSummaryDigest(@NonNull final List<ProductSummary> summaries,
                                @NonNull final LookupResponse lookupResponse) {
        // Keeps the given list itself rather than a copy, so later changes to it show through
        // summaries().
        this.summaries = summaries;
        this.lookupResponse = lookupResponse;
    }

    @NonNull
    public LookupResponse lookupResponse() {
        return lookupResponse;
    }

    @NonNull
    public List<ProductSummary> summaries() {
        return summaries;
    }

    @Override
    public String toString() {
        return "ProductSummaryDigest{summaries=" + summaries + ", lookupResponse=" + lookupResponse + "}";
    }
}
