/*
 * Implements the logging contract by running a ProductIntelLoggingCallable on the given executor
 * through Tasks.call.
 */
package com.microblink.internal.services.logs;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.internal.services.product.LookupResponse;

import java.util.List;
import java.util.concurrent.Executor;

public final class LoggingServiceImpl implements LoggingService {

    public LoggingServiceImpl() {
    }

    @NonNull
    @Override
    public Task<String> intelligence(@NonNull Executor executor, @NonNull String id, @NonNull List<LookupResponse> responses) {
        // The callable catches its own exceptions and returns a message, so the task normally
        // completes with that string rather than failing.
        return Tasks.call(executor, new ProductIntelLoggingCallable(id, responses));
    }
}
