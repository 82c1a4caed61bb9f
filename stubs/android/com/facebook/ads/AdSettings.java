// Stand-in for Facebook Audience Network (not served): only the members the app calls; an ad loads at once, shows, completes and closes.
package com.facebook.ads;

import android.content.Context;

public class AdSettings {
    /** The stand-in serves test ads only, so it is always in test mode. */
    public static boolean isTestMode(Context context) {
        return true;
    }
}
