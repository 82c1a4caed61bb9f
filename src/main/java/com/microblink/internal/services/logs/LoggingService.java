/*
 * Contract for starting an upload of lookup responses tagged with an id. The work runs on the
 * caller-supplied executor, and its outcome arrives as a Task holding a status string.
 */
package com.microblink.internal.services.logs;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.microblink.internal.services.product.LookupResponse;

import java.util.List;
import java.util.concurrent.Executor;

public interface LoggingService {

    @NonNull
    Task<String> intelligence(@NonNull Executor executor, @NonNull String id, @NonNull List<LookupResponse> responses);
}
