/*
 * Static wrapper over android.util.Log that turns any tag object into a string and fills "{}"
 * placeholders before handing both to the platform logger.
 */
package com.microblink.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * SDK log: the tag is a name, a class or the logging object; each "{}" in the message takes the
 * next argument.
 */
public final class Log {

    private Log() {
    }

    /**
     * Formatting runs on every call, before the platform decides whether this level is printed.
     */
    public static void v(@NonNull Object tag, @NonNull String message, Object... args) {
        android.util.Log.v(tag(tag), format(message, args));
    }

    public static void d(@NonNull Object tag, @NonNull String message, Object... args) {
        android.util.Log.d(tag(tag), format(message, args));
    }

    public static void i(@NonNull Object tag, @NonNull String message, Object... args) {
        android.util.Log.i(tag(tag), format(message, args));
    }

    public static void w(@NonNull Object tag, @NonNull String message, Object... args) {
        android.util.Log.w(tag(tag), format(message, args));
    }

    public static void e(@NonNull Object tag, @NonNull String message, Object... args) {
        android.util.Log.e(tag(tag), format(message, args));
    }

    /**
     * The throwable goes to the platform logger separately, so its stack trace prints after the
     * message.
     */
    public static void e(@NonNull Object tag, @Nullable Throwable error, @NonNull String message, Object... args) {
        android.util.Log.e(tag(tag), format(message, args), error);
    }

    @NonNull
    static String tag(@NonNull Object tag) {
        if (tag instanceof String) {
            return (String) tag;
        }
        // Any other object is named by its runtime class, so passing this tags a line with the
        // caller's class.
        return tag instanceof Class ? ((Class<?>) tag).getSimpleName() : tag.getClass().getSimpleName();
    }

    @NonNull
    static String format(@NonNull String message, Object... args) {
        StringBuilder builder = new StringBuilder();
        int from = 0;
        // Args are used in order; once no "{}" is left the rest are dropped, and a "{}" with no
        // arg left stays literal. Example: "x={} y={}" with 3 and 4 copies "x=" and 3, moves from
        // to 4, then copies " y=" and 4, giving "x=3 y=4".
        for (Object arg : args) {
            int at = message.indexOf("{}", from);
            if (at < 0) {
                break;
            }
            builder.append(message, from, at).append(arg);
            from = at + 2;
        }
        return builder.append(message.substring(from)).toString();
    }
}
