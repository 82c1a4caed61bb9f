/*
 * Holds a merchant result and returns it from merchant() only when it is non-null and has both a
 * non-empty name and a non-empty source. In every other case merchant() returns null.
 */
package com.microblink;

import androidx.annotation.Nullable;

import com.microblink.core.internal.StringUtils;
import com.microblink.internal.merchant.MerchantHandler;
import com.microblink.internal.merchant.MerchantResult;

/**
 * Returns LINUX merchant result
 */
public final class LinuxMerchantResultHandler implements MerchantHandler {

    // -- properties

    @Nullable
    public MerchantResult merchantResult;

    // -- initialization

    public LinuxMerchantResultHandler(@Nullable MerchantResult merchantResult) {
        this.merchantResult = merchantResult;
    }

    // -- interface implementations

    @Nullable
    @Override
    public MerchantResult merchant() {
        // Example: a result with a name but an empty source yields null, so a partly filled result
        // is never handed out.
        return merchantResult != null && !StringUtils.isNullOrEmpty(merchantResult.name) && !StringUtils.isNullOrEmpty(merchantResult.source) ? merchantResult : null;
    }
}
