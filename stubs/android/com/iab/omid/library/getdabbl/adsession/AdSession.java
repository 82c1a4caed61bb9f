/* Stand-in for the partner build of the IAB Open Measurement SDK (not served by any registry): only the members the app calls. */
package com.iab.omid.library.getdabbl.adsession;

import android.view.View;

import java.lang.ref.WeakReference;

public class AdSession {
    private final AdSessionConfiguration configuration;
    private final AdSessionContext context;
    private WeakReference<View> adView = new WeakReference<>(null);
    private boolean started;
    private boolean finished;
    boolean impressionOccurred;
    boolean hasAdEvents;

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    /**
     * Unlike the Open Measurement SDK, which throws if it has not been activated first, this
     * creates a session without any activation.
     */
    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        if (configuration == null) throw new IllegalArgumentException("AdSessionConfiguration is null");
        if (context == null) throw new IllegalArgumentException("AdSessionContext is null");
        return new AdSession(configuration, context);
    }

    public void registerAdView(View view) {
        if (finished) return;
        adView = new WeakReference<>(view);
    }

    public void start() {
        if (!finished) started = true;
    }

    public void finish() {
        if (started) finished = true;
        adView.clear();
    }

    public boolean isStarted() { return started; }

    public boolean isFinished() { return finished; }

    AdSessionConfiguration getConfiguration() { return configuration; }
}
