// Stand-in for the TapResearch SDK (not served): only the members the app calls; the placement is ready once set up, and its survey wall opens and is dismissed.
package com.tapr.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TapResearch {
    public interface PlacementListener {
        void onPlacementReady(TRPlacement placement);
    }

    private static final TapResearch instance = new TapResearch();
    private String userIdentifier;

    public static void configure(String apiToken, Activity activity) {
    }

    public static TapResearch getInstance() {
        return instance;
    }

    public void setUniqueUserIdentifier(String id) {
        userIdentifier = id;
    }

    public void initPlacement(String placementId, PlacementListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onPlacementReady(new TRPlacement(userIdentifier != null)));
    }
}
