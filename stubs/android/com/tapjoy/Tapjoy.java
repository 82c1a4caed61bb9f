// Stand-in for the Tapjoy SDK (not served): only the members the app calls; it needs no connection, content is ready once requested, and shown content plays (video placements to their end) and is dismissed.
package com.tapjoy;

import android.app.Activity;

public final class Tapjoy {
    private static String userId;

    private Tapjoy() {
    }

    public static boolean isConnected() {
        return true;
    }

    public static void setUserID(String id) {
        userId = id;
    }

    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityStop(Activity activity) {
    }
}
