/* Stand-in for the partner build of the IAB Open Measurement SDK (not served by any registry): only the members the app calls. */
package com.iab.omid.library.getdabbl.adsession;

public final class AdSessionConfiguration {
    private final Owner impressionOwner;
    private final Owner videoEventsOwner;

    private AdSessionConfiguration(Owner impressionOwner, Owner videoEventsOwner) {
        this.impressionOwner = impressionOwner;
        this.videoEventsOwner = videoEventsOwner == null ? Owner.NONE : videoEventsOwner;
    }

    public static AdSessionConfiguration createAdSessionConfiguration(Owner impressionOwner, Owner videoEventsOwner,
                                                                      boolean isolateVerificationScripts) {
        if (impressionOwner == null || impressionOwner == Owner.NONE)
            throw new IllegalArgumentException("Impression owner is none");
        return new AdSessionConfiguration(impressionOwner, videoEventsOwner);
    }

    boolean isNativeImpressionOwner() { return impressionOwner == Owner.NATIVE; }
}
