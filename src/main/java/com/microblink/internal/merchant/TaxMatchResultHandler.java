package com.microblink.internal.merchant;

import androidx.annotation.Nullable;

/**
 * A specific handler for {@link TaxMatch} results.
 */
public final class TaxMatchResultHandler implements MerchantHandler {

    @Nullable
    public MerchantResultCoordinators<TaxMatch> coordinators;

    /**
     * The coordinators may be null, and then this handler always yields no merchant.
     */
    public TaxMatchResultHandler(@Nullable MerchantResultCoordinators<TaxMatch> coordinators) {
        this.coordinators = coordinators;
    }

    @Nullable
    @Override
    public MerchantResult merchant() {
        // Reads the field into a local once, so the null check and the call use the same
        // reference.
        MerchantResultCoordinators<TaxMatch> coordinators = this.coordinators;
        return coordinators != null ? coordinators.foundMerchant() : null;
    }
}
