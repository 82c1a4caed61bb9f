// Stand-in for the ironSource SDK offerwall (not served): only the members the app calls; after init the offerwall is available, and shown it opens and closes.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.ironsource.mediationsdk.sdk.OfferwallListener;

public final class IronSource {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static OfferwallListener listener;
    private static boolean available;
    private static String userId;

    private IronSource() {
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setOfferwallListener(OfferwallListener offerwallListener) {
        listener = offerwallListener;
    }

    public static void init(Activity activity, String appKey) {
        main.post(() -> {
            available = true;
            if (listener != null) listener.onOfferwallAvailable(true);
        });
    }

    public static boolean isOfferwallAvailable() {
        return available;
    }

    public static void showOfferwall() {
        main.post(() -> {
            listener.onOfferwallOpened();
            listener.onOfferwallClosed();
        });
    }
}
