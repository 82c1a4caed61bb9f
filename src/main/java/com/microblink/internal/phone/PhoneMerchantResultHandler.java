/*
 * Exposes the merchant found by an optional set of phone-match coordinators through the
 * MerchantHandler interface.
 */
package com.microblink.internal.phone;

import androidx.annotation.Nullable;

import com.microblink.internal.merchant.MerchantHandler;
import com.microblink.internal.merchant.MerchantResult;
import com.microblink.internal.merchant.MerchantResultCoordinators;

public final class PhoneMerchantResultHandler implements MerchantHandler {
    public @Nullable
    MerchantResultCoordinators<PhoneMatch> coordinators;

    public PhoneMerchantResultHandler(@Nullable MerchantResultCoordinators<PhoneMatch> coordinators) {
        this.coordinators = coordinators;
    }

    @Override
    public @Nullable
    MerchantResult merchant() {
        // With no coordinators this returns null; otherwise it returns whatever foundMerchant
        // gives at the time of the call.
        return coordinators != null ? coordinators.foundMerchant() : null;
    }
}
