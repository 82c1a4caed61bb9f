/*
 * Static logging facade that forwards every call to the Logger held in the volatile logger field,
 * which starts as a TimberLogger and can be replaced. Overloads that take a message drop the call
 * entirely when the message is null or empty, ignoring any args or throwable. Overloads that take
 * only a throwable, with or without a priority, forward unconditionally, even a null throwable.
 */
package com.microblink.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.support.TimberLogger;

import static com.microblink.core.internal.StringUtils.isNullOrEmpty;

public final class Timberland {

    /**
     * volatile makes a replacement assigned on one thread visible to calls on other threads. Each
     * forwarding method reads the field once.
     */
    @NonNull
    public static volatile Logger logger = new TimberLogger();

    /**
     * Acts on whichever logger is assigned at the moment of the call.
     */
    public static final void enable(boolean enabled) {
        logger.enable(enabled);
    }

    /**
     * The emptiness check is the only filtering done here; args are handed to the logger as they
     * are.
     */
    public static void d(@NonNull String message, @Nullable Object... args) {
        if (! isNullOrEmpty(message)) {
            logger.d(message, args);
        }
    }

    public static void e(@NonNull String message, @Nullable Object... args) {
        if (! isNullOrEmpty(message)) {
            logger.e(message, args);
        }
    }

    public static void i(@NonNull String message, @Nullable Object... args) {
        if (! isNullOrEmpty(message)) {
            logger.i(message, args);
        }
    }

    /**
     * priority is passed through without any range check.
     */
    public static void log(int priority, @NonNull String message, @Nullable Object... args) {
        if (! isNullOrEmpty(message)) {
            logger.log(priority, message, args);
        }
    }

    public static void v(@NonNull String message, @Nullable Object... args) {
        if (! isNullOrEmpty(message)) {
            logger.v(message, args);
        }
    }

    public static void w(@NonNull String message, @Nullable Object... args) {
        if (! isNullOrEmpty(message)) {
            logger.w(message, args);
        }
    }

    public static void wtf(@NonNull String message, @Nullable Object... args) {
        if (! isNullOrEmpty(message)) {
            logger.wtf(message, args);
        }
    }

    /**
     * With an empty message the throwable is not logged either; use the throwable-only overload to
     * record it without text.
     */
    public static void d(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
        if (! isNullOrEmpty(message)) {
            logger.d(throwable, message, args);
        }
    }

    public static void e(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
        if (! isNullOrEmpty(message)) {
            logger.e(throwable, message, args);
        }
    }

    public static void i(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
        if (! isNullOrEmpty(message)) {
            logger.i(throwable, message, args);
        }
    }

    /**
     * The same rule applies here: priority, throwable and args are all dropped when the message is
     * empty.
     */
    public static void log(int priority, @Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
        if (! isNullOrEmpty(message)) {
            logger.log(priority, throwable, message, args);
        }
    }

    public static void v(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
        if (! isNullOrEmpty(message)) {
            logger.v(throwable, message, args);
        }
    }

    public static void w(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
        if (! isNullOrEmpty(message)) {
            logger.w(throwable, message, args);
        }
    }

    public static void wtf(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
        if (! isNullOrEmpty(message)) {
            logger.wtf(throwable, message, args);
        }
    }

    /**
     * There is no guard here, so a null throwable is forwarded to the logger as is.
     */
    public static void d(@Nullable Throwable throwable) {
        logger.d(throwable);
    }

    public static void e(@Nullable Throwable throwable) {
        logger.e(throwable);
    }

    public static void i(@Nullable Throwable throwable) {
        logger.i(throwable);
    }

    public static void log(int priority, @Nullable Throwable throwable) {
        logger.log(priority, throwable);
    }

    public static void v(@Nullable Throwable throwable) {
        logger.v(throwable);
    }

    public static void w(@Nullable Throwable throwable) {
        logger.w(throwable);
    }

    public static void wtf(@Nullable Throwable throwable) {
        logger.wtf(throwable);
    }
}
