// Stand-in for the TapResearch SDK (not served): only the members the app calls; the placement is ready once set up, and its survey wall opens and is dismissed.
package com.tapr.sdk;

import android.os.Handler;
import android.os.Looper;

public class TRPlacement {
    public interface SurveyListener {
        void onSurveyWallOpened();
        void onSurveyWallDismissed();
    }

    private final boolean available;

    TRPlacement(boolean available) {
        this.available = available;
    }

    public boolean isSurveyWallAvailable() {
        return available;
    }

    public void showSurveyWall(SurveyListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onSurveyWallOpened();
            listener.onSurveyWallDismissed();
        });
    }
}
