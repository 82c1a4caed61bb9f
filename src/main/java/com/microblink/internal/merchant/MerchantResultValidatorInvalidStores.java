/*
 * Adds one rule to the base validation: a result whose source is BLINK is rejected when its
 * lowercased name is one of the listed generic chains.
 */
package com.microblink.internal.merchant;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

/**
 * A {@link MerchantResultValidatorImpl} that is used to filter out too generic stores.
 */
public class MerchantResultValidatorInvalidStores extends MerchantResultValidatorImpl {

    public static final List<String> MERCHANTS = Arrays.asList(
            "starbucks",
            "starbucks us",
            "caribou",
            "dunkin' donuts",
            "subway"
    );

    @Override
    public boolean valid(@Nullable MerchantResult merchantResult) {
        // For example, name "Subway" from source "blink" fails the check, while the same name from
        // GOOGLE passes. The source comparison ignores case.
        return super.valid(merchantResult)
                && merchantResult != null
                && (!"BLINK".equalsIgnoreCase(merchantResult.source) || !MERCHANTS.contains(merchantResult.name.toLowerCase()));
    }

}
