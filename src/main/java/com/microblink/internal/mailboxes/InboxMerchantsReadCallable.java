package com.microblink.internal.mailboxes;

import android.content.Context;

import androidx.annotation.NonNull;

import com.microblink.core.internal.Timberland;
import com.microblink.internal.services.mailboxes.InboxMerchant;
import com.microblink.internal.services.mailboxes.InboxService;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Retrieves all the locally stored inbox merchants.
 */
public class InboxMerchantsReadCallable implements Callable<List<InboxMerchant>> {

    /**
     * The inbox merchant service for local file operations.
     */
    @NonNull
    public InboxMerchantService service;

    /**
     * Initialize the inbox merchants read callable.
     *
     * @param context   the application context.
     */
    public InboxMerchantsReadCallable(@NonNull Context context) {
        this.service = new InboxMerchantServiceImpl(context);
    }

    @Override
    public @NonNull List<InboxMerchant> call() {
        try {
            // The service already turns missing or unreadable data into an empty list, so an empty
            // store yields an empty list; the defaults below are reached only if it throws.
            List<InboxMerchant> merchants = service.merchants();
            return merchants;
        } catch (Exception e) {
            Timberland.e(e);
        }

        // If something goes wrong, then return back the default inbox merchants.
        return InboxService.INBOX_MERCHANTS;
    }
}
