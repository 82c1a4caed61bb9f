/*
 * Keeps an ordered chain of merchant handlers and returns the first non-null merchant they
 * produce.
 */
package com.microblink.internal.merchant;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The class used to detect the merchant from the provided detection results.
 */
public final class MerchantResultHandler {

    /**
     * LinkedHashSet keeps the order in which handlers were added and drops a handler already
     * present by equals.
     */
    @NonNull
    public Set<MerchantHandler> handlers = new LinkedHashSet<>();

    @NonNull
    public MerchantResultHandler chain(@NonNull MerchantHandler handler) {
        handlers.add(handler);
        return this;
    }

    @Nullable
    public MerchantResult determineMerchant() {

        // Returns null when the chain is empty or every handler yields null.
        for (MerchantHandler merchantHandler : handlers) {
            MerchantResult result = merchantHandler.merchant();
            if (result != null) {
                return result;
            }
        }

        return null;
    }
}
