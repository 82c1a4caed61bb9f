package com.microblink.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * SDK logging onto the platform log. The tag is a String, a Class (its simple name) or any object
 * (its class's simple name); "{}" in the message is replaced by the arguments in order.
 */
public final class Log {

    private Log() {
    }

    public static void v(@NonNull Object tag, @NonNull String message, Object... args) {
        android.util.Log.v(tag(tag), format(message, args));
    }

    public static void d(@NonNull Object tag, @NonNull String message, Object... args) {
        android.util.Log.d(tag(tag), format(message, args));
    }

    public static void e(@NonNull Object tag, @NonNull String message, Object... args) {
        android.util.Log.e(tag(tag), format(message, args));
    }

    public static void e(@NonNull Object tag, @Nullable Throwable throwable, @NonNull String message, Object... args) {
        android.util.Log.e(tag(tag), format(message, args), throwable);
    }

    private static String tag(Object tag) {
        if (tag instanceof String) {
            return (String) tag;
        }
        Class<?> cls = tag instanceof Class ? (Class<?>) tag : tag.getClass();
        return cls.getSimpleName();
    }

    private static String format(String message, Object[] args) {
        if (args == null || args.length == 0) {
            return message;
        }
        StringBuilder out = new StringBuilder();
        int from = 0;
        for (Object arg : args) {
            int at = message.indexOf("{}", from);
            if (at < 0) {
                break;
            }
            out.append(message, from, at).append(arg);
            from = at + 2;
        }
        return out.append(message.substring(from)).toString();
    }
}
