/*
 * Looks up an Australian business number with an API key, either queued with the answer sent to a
 * listener or run at once on a worker thread; a pending lookup can be cancelled.
 */
package com.microblink.internal.services.abn;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.microblink.Cancelable;
import com.microblink.OnCompleteListener;

/**
 * Looks an Australian business number up.
 */
public interface ABNLookupService extends Cancelable {

    void enqueue(@NonNull String apiKey, @NonNull String taxId, @NonNull OnCompleteListener<ABNResponse> listener);

    @WorkerThread
    @NonNull ABNResponse execute(@NonNull String apiKey, @NonNull String taxId);
}
