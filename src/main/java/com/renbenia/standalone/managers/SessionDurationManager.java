package com.renbenia.standalone.managers;

import android.content.Context;
import android.os.SystemClock;

import com.renbenia.standalone.utils.CL;

/**
 * Times app sessions in preferences using elapsedRealtime, which is monotonic since boot and
 * ignores wall-clock changes. A PREF_START of -1 means no session. Subclasses swap the keys and
 * the clock.
 */
class SessionDurationManager extends BaseTimeManager {

    private String PREF_START = "PREF_START_MILLIS_ELAPSED";
    private String PREF_PAUSE = "PREF_PAUSE_MILLIS_ELAPSED";

    private final CheckBackSessionManager checkBackSessionManager;

    SessionDurationManager(Context context, String PREF_START, String PREF_PAUSE) {
        super(context);
        this.PREF_START = PREF_START;
        this.PREF_PAUSE = PREF_PAUSE;
        checkBackSessionManager = new CheckBackSessionManager(context);
    }

    SessionDurationManager(Context context) {
        super(context);
        checkBackSessionManager = new CheckBackSessionManager(context);
    }

    /**
     * A return after more than 3500 ms away, or with a negative gap, closes the old session and
     * opens a new one. A shorter non-negative gap continues the current session and keeps its
     * start time.
     */
    void onResume() {
        if (iSessionStarted()) {
            if (shouldStartAnotherSession()) {
                // previous session has been paused => additional actions are required
                finishPreviousSession();
                startNewSession();
                checkBackSessionManager.onNewSessionStarted();
            }
        } else {
            // current session not started => start it
            startNewSession();
        }
    }

    void onPause() {
        if (iSessionStarted()) {
            // mark the time of pause activity
            putMillisToPrefs(PREF_PAUSE, getTimeMillis());
        } else {
            CL.logException(nowTime() + "onPause Session was not started");
        }
    }

    private void startNewSession() {
        if (isStartTimeCorrect()) {
            // mark the time of new session start
            putMillisToPrefs(PREF_START, getTimeMillis());
        } else {
            CL.logException(nowTime() + "startNewSession time is not correct");
        }
    }

    private void finishPreviousSession() {
        trackPreviousSession();

        dropSession();
    }

    /**
     * Both keys go to -1, but iSessionStarted checks only PREF_START.
     */
    void dropSession() {
        putMillisToPrefs(PREF_START, -1);
        putMillisToPrefs(PREF_PAUSE, -1);
    }

    void trackPreviousSession() {
        long startTime = getMillisFromPrefs(PREF_START);
        long pauseTime = getMillisFromPrefs(PREF_PAUSE);

        // Example: start 10000, pause 70000 gives 60.0 s.
        float sessionLengthSeconds = (pauseTime - startTime) / 1000f;

        boolean correctDuration = sessionLengthSeconds > 0;

        if (!correctDuration) {
            CL.logException("Duration < 0: %s", sessionLengthSeconds);
        } else if (sessionLengthSeconds > 10 * 1000f) {
            CL.logException("Big duration > 10000: %s", sessionLengthSeconds);
        }
    }

    private boolean shouldStartAnotherSession() {
        // pause time would be required from prefs
        long pausedElapsed = getMillisFromPrefs(PREF_PAUSE);

        // current time can be calculated from System current time or elapsed
        long currentTimeMillis = getTimeMillis();

        // let's calculate elapsed time of user being outside the application
        long elapsedOutsideTheApp = (currentTimeMillis - pausedElapsed);

        // elapsedRealtime restarts at boot, so a pause stored before a reboot can exceed the
        // current time and give a negative value here.
        if (elapsedOutsideTheApp < 0) {
            // time of pause is later than current time => the clock has been changed backwards
            CL.logException(nowTime() + String.format("Interval < 0: %s", elapsedOutsideTheApp));
        }

        // Exactly 3500 ms counts as the same session. With no pause stored (-1), the gap is now +
        // 1, which nearly always exceeds it.
        return elapsedOutsideTheApp > 3500 || elapsedOutsideTheApp < 0;
    }

    boolean iSessionStarted() {
        long sessionStart = getMillisFromPrefs(PREF_START);
        return sessionStart != -1;
    }

    String nowTime() {
        long millis = getTimeMillis();
        return String.format("loc: %s %s ", millis, millis % 10000);
    }

    long getTimeMillis() {
        return SystemClock.elapsedRealtime();
    }

    protected void storeSessionInterval() {
    }

    boolean isStartTimeCorrect() {
        return true;
    }
}
