/* Stand-in for the partner build of the IAB Open Measurement SDK (not served by any registry): only the members the app calls. */
package com.iab.omid.library.getdabbl.adsession;

public final class AdEvents {
    private final AdSession adSession;

    private AdEvents(AdSession adSession) {
        this.adSession = adSession;
    }

    public static AdEvents createAdEvents(AdSession adSession) {
        if (adSession == null) throw new IllegalArgumentException("AdSession is null");
        if (adSession.hasAdEvents) throw new IllegalStateException("AdEvents already exists for AdSession");
        if (adSession.isFinished()) throw new IllegalStateException("AdSession is finished");
        adSession.hasAdEvents = true;
        return new AdEvents(adSession);
    }

    public void impressionOccurred() {
        if (adSession.isFinished()) throw new IllegalStateException("AdSession is finished");
        if (!adSession.getConfiguration().isNativeImpressionOwner())
            throw new IllegalStateException("Impression event is not owned by this AdSession");
        if (!adSession.isStarted()) throw new IllegalStateException("AdSession is not started");
        // Here the impression is only flagged on the session; the real SDK also reports it for
        // measurement.
        adSession.impressionOccurred = true;
    }
}
