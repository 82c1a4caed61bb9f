// Stand-in for the TheoremReach SDK (not served): only the members the app calls; a survey is available once initialised, and the reward center opens and closes.
package com.theoremreach;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TheoremReach {
    public interface SurveyListener {
        void onRewardCenterOpened();
        void onRewardCenterClosed();
    }

    public interface SurveyAvailableListener {
        void theoremreachSurveyAvailable(boolean available);
    }

    private static final TheoremReach instance = new TheoremReach();
    private final Handler main = new Handler(Looper.getMainLooper());
    private SurveyListener surveyListener;
    private SurveyAvailableListener availableListener;

    public static TheoremReach initWithApiKeyAndUserIdAndActivityContext(String apiKey, String userId, Activity activity) {
        // This stub always reports surveys as available, to a listener set before the posted call
        // runs; the SDK reports whether surveys actually exist for the user.
        instance.main.post(() -> {
            if (instance.availableListener != null) instance.availableListener.theoremreachSurveyAvailable(true);
        });
        return instance;
    }

    public static TheoremReach getInstance() {
        return instance;
    }

    public void setTheoremReachSurveyListener(SurveyListener listener) {
        surveyListener = listener;
    }

    public void setTheoremReachSurveyAvailableListener(SurveyAvailableListener listener) {
        availableListener = listener;
    }

    public void showRewardCenter() {
        main.post(() -> {
            surveyListener.onRewardCenterOpened();
            surveyListener.onRewardCenterClosed();
        });
    }
}
