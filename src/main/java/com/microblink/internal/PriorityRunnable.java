package com.microblink.internal;

import androidx.annotation.NonNull;

/**
 * A {@link Runnable} that carries a {@link Priority}.
 */
public class PriorityRunnable implements Runnable {
    @NonNull public final Priority priority;

    public PriorityRunnable(@NonNull final Priority priority) {
        this.priority = priority;
    }

    @NonNull
    public Priority priority() {
        return priority;
    }

    @Override
    public void run() {
        // Noop. Override this method.
    }
}
