/*
 * Implements the Logger interface by forwarding every call, with the same level, throwable,
 * message and arguments, to the matching static Timber method. Timber writes output only through
 * planted trees, so nothing appears until enable(true) plants a debug tree.
 */
package com.microblink.core.support;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.Logger;

import timber.log.Timber;

public final class TimberLogger implements Logger {

    @Override
    public void d(@NonNull String message, @Nullable Object... args) {
        // Timber formats the message with the arguments only when any are given, so a message with
        // no arguments is logged as written.
        Timber.d(message, args);
    }

    @Override
    public void e(@NonNull String message, @Nullable Object... args) {
        Timber.e(message, args);
    }

    @Override
    public void enable(boolean enable) {
        // Removing every tree first stops repeated enable(true) calls from planting duplicate
        // trees, which would print each message once per tree. It also removes trees planted
        // elsewhere in the process, since Timber's tree list is global.
        Timber.uprootAll();
        if (enable) {
            // The debug tree writes to Logcat, tagging each line with the calling class name.
            Timber.plant(new Timber.DebugTree());
        }
    }

    @Override
    public void i(@NonNull String message, @Nullable Object... args) {
        Timber.i(message, args);
    }

    @Override
    public void log(int priority, @NonNull String message, @Nullable Object... args) {
        // Priority uses android.util.Log levels such as Log.DEBUG or Log.ERROR.
        Timber.log(priority, message, args);
    }

    @Override
    public void v(@NonNull String message, @Nullable Object... args) {
        Timber.v(message, args);
    }

    @Override
    public void w(@NonNull String message, @Nullable Object... args) {
        Timber.w(message, args);
    }

    @Override
    public void wtf(@NonNull String message, @Nullable Object... args) {
        Timber.wtf(message, args);
    }

    @Override
    public void d(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
        Timber.d(throwable, message, args);
    }

    @Override
    public void e(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
        Timber.e(throwable, message, args);
    }

    @Override
    public void i(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
        Timber.i(throwable, message, args);
    }

    @Override
    public void log(int priority, @Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
        // The throwable's stack trace is appended after the formatted message.
        Timber.log(priority, throwable, message, args);
    }

    @Override
    public void v(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
        Timber.v(throwable, message, args);
    }

    @Override
    public void w(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
        Timber.w(throwable, message, args);
    }

    @Override
    public void wtf(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
        Timber.wtf(throwable, message, args);
    }

    @Override
    public void d(@Nullable Throwable throwable) {
        // With only a throwable, Timber logs its stack trace as the message.
        Timber.d(throwable);
    }

    @Override
    public void e(@Nullable Throwable throwable) {
        Timber.e(throwable);
    }

    @Override
    public void i(@Nullable Throwable throwable) {
        Timber.i(throwable);
    }

    @Override
    public void log(int priority, @Nullable Throwable throwable) {
        Timber.log(priority, throwable);
    }

    @Override
    public void v(@Nullable Throwable throwable) {
        Timber.v(throwable);
    }

    @Override
    public void w(@Nullable Throwable throwable) {
        Timber.w(throwable);
    }

    @Override
    public void wtf(@Nullable Throwable throwable) {
        Timber.wtf(throwable);
    }
}
