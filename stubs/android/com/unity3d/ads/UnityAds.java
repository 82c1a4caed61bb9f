// Stand-in for Unity Ads (not served): only the members the app calls; after initialize the placement is ready, and a shown ad starts and completes.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Set<IUnityAdsListener> listeners = new CopyOnWriteArraySet<>();
    private static final Set<String> ready = new HashSet<>();
    private static boolean initialized;

    private UnityAds() {
    }

    /**
     * Unity Ads registers the game ID with its ad service and fetches ads, while this ignores
     * gameId and testMode and marks only "rewardedVideo" ready, with no network call.
     */
    public static void initialize(Activity activity, String gameId, boolean testMode) {
        initialized = true;
        load("rewardedVideo");
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static void load(String placementId) {
        main.post(() -> {
            if (!initialized) {
                for (IUnityAdsListener l : listeners) l.onUnityAdsError(UnityAdsError.NOT_INITIALIZED, placementId);
                return;
            }
            ready.add(placementId);
            for (IUnityAdsListener l : listeners) l.onUnityAdsReady(placementId);
        });
    }

    /** Plays the ad to its end; the placement is ready again right after. */
    public static void show(Activity activity, String placementId) {
        if (!ready.remove(placementId)) {
            for (IUnityAdsListener l : listeners) l.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId);
            return;
        }
        main.post(() -> {
            for (IUnityAdsListener l : listeners) l.onUnityAdsStart(placementId);
            for (IUnityAdsListener l : listeners) l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            load(placementId);
        });
    }
}
