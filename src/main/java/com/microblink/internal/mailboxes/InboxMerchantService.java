package com.microblink.internal.mailboxes;

import androidx.annotation.NonNull;

import com.microblink.internal.services.mailboxes.InboxMerchant;

import java.util.List;

/**
 * Performs external interactions with external inbox merchants.
 */
public interface InboxMerchantService {

    /**
     * Applies the updated set of merchants.
     *
     * @param merchants the updated set of merchants.
     * @return whether the merchants were stored.
     */
    boolean apply(@NonNull List<InboxMerchant> merchants);

    /**
     * Retrieves the stored set of inbox merchants.
     *
     * @return  a set of {@link InboxMerchant}.
     */
    @NonNull List<InboxMerchant> merchants();
}
