package com.microblink.internal.merchant;

import androidx.annotation.Nullable;

/**
 * Decides whether a merchant result may be used.
 */
public interface MerchantResultValidator {

    boolean valid(@Nullable MerchantResult merchantResult);
}
