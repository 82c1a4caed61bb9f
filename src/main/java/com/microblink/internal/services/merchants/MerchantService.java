package com.microblink.internal.services.merchants;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.Date;

/**
 * The merchant file served by the SDK's server.
 */
public interface MerchantService {

    /**
     * When the server's merchant file last changed, or null when unknown.
     */
    @WorkerThread
    @Nullable Date lastModified();

    /**
     * The merchant file's (encrypted) content, or null when it could not be had.
     */
    @WorkerThread
    @Nullable String merchants();
}
