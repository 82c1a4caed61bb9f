/*
 * Thin entry point for product-intel logging that forwards to a LoggingService. The no-argument
 * constructor wires in LoggingServiceImpl, and the other constructor accepts any implementation,
 * so callers depend only on this class.
 */
package com.microblink.internal.services.logs;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.microblink.internal.services.product.LookupResponse;

import java.util.List;
import java.util.concurrent.Executor;

public final class LoggingRepository {

    @NonNull
    public final LoggingService service;

    public LoggingRepository(@NonNull LoggingService service) {
        this.service = service;
    }

    public LoggingRepository() {
        this(new LoggingServiceImpl());
    }

    @NonNull
    public Task<String> intelligence(@NonNull Executor executor, @NonNull String id, @NonNull List<LookupResponse> responses) {
        return service.intelligence(executor, id, responses);
    }
}
