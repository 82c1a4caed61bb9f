/*
 * Turns activity lifecycle callbacks into session events. Each resume calls
 * SessionManager.onResume and each pause calls onPause, while the other five callbacks do nothing.
 * One SessionManager, built from the given context in the constructor, receives the calls from
 * every activity the handler is registered for.
 */
package com.renbenia.standalone.managers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Feeds the app's activity resumes and pauses to the SessionManager, which tracks session
 * durations and the intervals between sessions.
 */
public class SessionLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    private final SessionManager sessionManager;

    public SessionLifecycleHandler(Context context) {
        // Created once, so every activity's pauses and resumes land on this same manager and its
        // state.
        sessionManager = new SessionManager(context);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        sessionManager.onResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        sessionManager.onPause();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
