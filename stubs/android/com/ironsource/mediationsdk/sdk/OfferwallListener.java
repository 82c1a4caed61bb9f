// Stand-in for the ironSource SDK offerwall (not served): only the members the app calls; after init the offerwall is available, and shown it opens and closes.
package com.ironsource.mediationsdk.sdk;

public interface OfferwallListener {
    void onOfferwallAvailable(boolean available);
    void onOfferwallOpened();
    void onOfferwallClosed();
}
