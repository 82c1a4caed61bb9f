package com.microblink.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.internal.ProductSummary;

/**
 * A product under lookup: where its lookup stands and, once done, its summary.
 */
public final class ProductDetected {

    @NonNull public LookupStatus lookupStatus = LookupStatus.UNKNOWN;

    @Nullable public ProductSummary product;
}
