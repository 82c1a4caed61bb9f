// Stand-in for the AppLovin SDK (not served): only the members the app calls; an ad preloads at once and, shown, plays fully, is verified and hides.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized();
    }

    private static final AppLovinSdk instance = new AppLovinSdk();
    private String userIdentifier;

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onSdkInitialized);
    }

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }
}
