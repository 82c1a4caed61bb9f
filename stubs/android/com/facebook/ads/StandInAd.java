// Stand-in for Facebook Audience Network (not served): what its two ad kinds share; an ad loads at once, shows and closes.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class StandInAd implements Ad {
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean destroyed;

    /** Tells the listener the ad has loaded. */
    abstract void onLoaded();

    /** Tells the listener the ad was shown through to its close. */
    abstract void play();

    public void loadAd() {
        main.post(() -> {
            if (destroyed) return;
            loaded = true;
            onLoaded();
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    public boolean show() {
        if (!loaded || destroyed) return false;
        loaded = false;
        main.post(this::play);
        return true;
    }

    public void destroy() {
        destroyed = true;
        main.removeCallbacksAndMessages(null);
    }
}
