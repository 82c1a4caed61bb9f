package com.microblink.internal.mailboxes;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.services.mailboxes.InboxMerchant;
import com.microblink.internal.services.mailboxes.InboxService;
import com.microblink.internal.services.mailboxes.InboxServiceImpl;

import java.util.List;
import java.util.Objects;

/**
 * Retrieves all the available inbox merchants associated for this client application.
 */
public final class InboxMerchantsRemoteCallable implements Continuation<List<InboxMerchant>, List<InboxMerchant>> {

    /**
     * The inbox service for retrieving data.
     */
    @NonNull
    public InboxService service;

    /**
     * Initialize the inbox merchants callable.
     *
     * @param context   the application context.
     */
    public InboxMerchantsRemoteCallable(@NonNull Context context) {
        // The service gets the application context; a null context fails here.
        this.service = new InboxServiceImpl(Objects.requireNonNull(context).getApplicationContext());
    }

    @Override
    public @NonNull List<InboxMerchant> then(@NonNull Task<List<InboxMerchant>> task) {
        try {
            // The remote list takes precedence; the previous task's result is used only when the
            // remote call yields nothing.
            List<InboxMerchant> result = service.merchants();
            if (CollectionUtils.isNullOrEmpty(result)) {
                // getResult throws if the previous task failed, which leads to the default
                // merchants below.
                result = task.getResult();
            }

            return result;
        } catch (Exception e) {
            Timberland.e(e);
        }

        // If something goes wrong, then return back the default inbox merchants.
        return InboxService.INBOX_MERCHANTS;
    }
}
