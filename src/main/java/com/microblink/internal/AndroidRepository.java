/*
 * Base for repositories that hold one Context for their subclasses to use.
 */
package com.microblink.internal;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * A repository that works with the application context.
 */
public abstract class AndroidRepository {

    @NonNull private final Context context;

    public AndroidRepository(@NonNull Context context) {
        // Falls back to the given context when getApplicationContext() returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @NonNull
    public Context context() {
        return context;
    }
}
