/* Stand-in for the partner build of the IAB Open Measurement SDK (not served by any registry): only the members the app calls. */
package com.iab.omid.library.getdabbl.adsession.video;

import com.iab.omid.library.getdabbl.adsession.AdSession;

public final class VideoEvents {
    private final AdSession adSession;
    private boolean loaded;

    private VideoEvents(AdSession adSession) {
        this.adSession = adSession;
    }

    public static VideoEvents createVideoEvents(AdSession adSession) {
        if (adSession == null) throw new IllegalArgumentException("AdSession is null");
        if (adSession.isStarted()) throw new IllegalStateException("AdSession is started");
        if (adSession.isFinished()) throw new IllegalStateException("AdSession is finished");
        return new VideoEvents(adSession);
    }

    public void loaded(VastProperties vastProperties) {
        if (vastProperties == null) throw new IllegalArgumentException("VastProperties is null");
        if (adSession.isFinished()) throw new IllegalStateException("AdSession is finished");
        loaded = true;
    }
}
