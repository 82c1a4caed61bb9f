// Stand-in for the inBrain surveys SDK (not served): only the members the app calls; surveys are available once set up, and shown they open and close.
package com.inbrain.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InBrain {
    public interface Callback {
        void surveysClosed();
    }

    public interface AvailableSurveysCallback {
        void onSurveysAvailable(boolean available);
    }

    private static final InBrain instance = new InBrain();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Callback callback;
    private String userId;

    public static InBrain getInstance() {
        return instance;
    }

    public void setInBrain(Context context, String clientId, String clientSecret, boolean isS2S, String userId) {
        this.userId = userId;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void areSurveysAvailable(Context context, AvailableSurveysCallback result) {
        main.post(() -> result.onSurveysAvailable(userId != null));
    }

    public void showSurveys(Context context) {
        main.post(() -> callback.surveysClosed());
    }
}
