package com.renbenia.standalone.utils;

import timber.log.Timber;

/**
 * The app's log: messages and unexpected states, formatted as String.format does.
 */
public final class CL {

    private CL() {
    }

    public static void log(String message) {
        Timber.d(message);
    }

    public static void logException(String format, Object... args) {
        Timber.e(format, args);
    }

    public static void logException(Throwable throwable) {
        Timber.e(throwable);
    }
}
