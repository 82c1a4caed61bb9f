package com.microblink.internal.merchant;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Turns a lookup response into a {@link MerchantDetection}.
 */
public interface MerchantDetectionMapper<T> {

    @Nullable MerchantDetection transform(@NonNull T data);
}
