package com.microblink.internal.merchant;

import androidx.annotation.Nullable;

import com.microblink.core.internal.StringUtils;

/**
 * A merchant result is usable when it names a merchant.
 */
public class MerchantResultValidatorImpl implements MerchantResultValidator {

    @Override
    public boolean valid(@Nullable MerchantResult merchantResult) {
        return merchantResult != null && !StringUtils.isNullOrEmpty(merchantResult.name);
    }
}
