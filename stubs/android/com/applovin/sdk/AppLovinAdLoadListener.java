// Stand-in for the AppLovin SDK (not served): only the members the app calls; an ad preloads at once and, shown, plays fully, is verified and hides.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);
    void failedToReceiveAd(int errorCode);
}
