package com.microblink;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnSuccessListener;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.services.mailboxes.InboxMerchant;
import com.microblink.internal.services.mailboxes.InboxService;

import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Transforms inbox merchant list. When list is null or empty it will add default list of inbox merchants, otherwise
 * modified list will be added.
 */
public final class GmailMerchantsOnSuccessListener implements OnSuccessListener<List<InboxMerchant>> {

    // -- properties

    @NonNull
    public final Set<InboxMerchant> merchants;

    // -- initialization

    public GmailMerchantsOnSuccessListener(@NonNull Set<InboxMerchant> merchants) {
        // The set is stored as given, not copied, so merchants added by onSuccess appear in the
        // caller's own set.
        this.merchants = Objects.requireNonNull(merchants);
    }

    // -- interface implementations

    @Override
    public void onSuccess(List<InboxMerchant> inboxMerchants) {
        // Any failure while adding is only logged, so this listener never throws back into the
        // task that delivered the list.
        try {
            if (!CollectionUtils.isNullOrEmpty(inboxMerchants)) {
                merchants.addAll(inboxMerchants);
            } else {
                // A null or empty list falls back to the built-in inbox merchants instead of
                // leaving the set unchanged.
                merchants.addAll(InboxService.INBOX_MERCHANTS);
            }
        } catch (Exception e) {
            Timberland.e(e);
        }
    }
}
