// Stand-in for the AppLovin SDK (not served): only the members the app calls; an ad preloads at once and, shown, plays fully, is verified and hides.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import java.util.Collections;

public class AppLovinIncentivizedInterstitial {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AppLovinAd ad = new AppLovinAd() { };
    private boolean ready;

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void preload(AppLovinAdLoadListener listener) {
        main.post(() -> {
            ready = true;
            listener.adReceived(ad);
        });
    }

    public boolean isAdReadyToDisplay() {
        return ready;
    }

    public void show(Context context, AppLovinAdRewardListener reward, AppLovinAdVideoPlaybackListener playback,
                     AppLovinAdDisplayListener display) {
        ready = false;
        // Unlike the AppLovin SDK, nothing here ever fails or varies: preload always succeeds, and
        // every show plays fully and reports a verified reward of 10.
        main.post(() -> {
            display.adDisplayed(ad);
            playback.videoPlaybackBegan(ad);
            reward.userRewardVerified(ad, Collections.singletonMap("amount", "10"));
            playback.videoPlaybackEnded(ad, 100.0, true);
            display.adHidden(ad);
        });
    }
}
