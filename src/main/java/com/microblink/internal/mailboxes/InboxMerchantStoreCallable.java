package com.microblink.internal.mailboxes;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.services.mailboxes.InboxMerchant;
import com.microblink.internal.services.mailboxes.InboxService;

import java.util.List;

/**
 * Optimistic update of inbox merchants associated for this client application.
 */
public final class InboxMerchantStoreCallable implements Continuation<List<InboxMerchant>, List<InboxMerchant>> {

    /**
     * The inbox merchant service for storing data.
     */
    @NonNull
    public InboxMerchantService service;

    /**
     * Initialize the inbox merchant storage callable.
     *
     * @param context   the application context.
     */
    public InboxMerchantStoreCallable(@NonNull Context context) {
        this.service = new InboxMerchantServiceImpl(context);
    }

    /**
     * Stores the merchants produced by the previous task.
     *
     * @param task  the task holding the retrieved merchants.
     * @return the stored merchants, or the default inbox merchants if none could be stored.
     */
    @Override
    public @Nullable List<InboxMerchant> then(@NonNull Task<List<InboxMerchant>> task) {
        try {
            // getResult throws if the previous task failed; that is logged and the default
            // merchants are returned.
            List<InboxMerchant> merchants = task.getResult();
            // An empty fetch is neither stored nor passed on; the default merchants replace it.
            if (!CollectionUtils.isNullOrEmpty(merchants)) {
                // The outcome of storing is ignored, so fetched merchants are passed on even if
                // they could not be saved.
                service.apply(merchants);
                return merchants;
            }
        } catch (Exception e) {
            Timberland.e(e);
        }

        // If something goes wrong, then return back the default inbox merchants.
        return InboxService.INBOX_MERCHANTS;
    }
}
