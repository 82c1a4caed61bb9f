// Stand-in for the Pollfish SDK (not served): only the members the app calls; a survey is received once initialised, and shown it opens and closes.
package com.pollfish;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class Pollfish {
    public interface Listener {
        void onPollfishSurveyReceived();
        void onPollfishOpened();
        void onPollfishClosed();
    }

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static Listener listener;
    private static boolean present;

    private Pollfish() {
    }

    public static void initWith(Activity activity, String apiKey, String requestUuid, Listener pollfishListener) {
        listener = pollfishListener;
        main.post(() -> {
            present = true;
            listener.onPollfishSurveyReceived();
        });
    }

    public static boolean isPollfishPresent() {
        return present;
    }

    public static void show() {
        present = false;
        main.post(() -> {
            listener.onPollfishOpened();
            listener.onPollfishClosed();
        });
    }
}
