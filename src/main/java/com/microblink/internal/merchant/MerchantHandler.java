package com.microblink.internal.merchant;

import androidx.annotation.Nullable;

/**
 * One source of the final merchant; null when it has none.
 */
public interface MerchantHandler {

    @Nullable MerchantResult merchant();
}
