package com.renbenia.standalone.managers;

import android.content.Context;

import com.renbenia.standalone.utils.CL;

/**
 * The same session logic on the wall clock, System.currentTimeMillis, under global keys. It adds a
 * persisted minimum time: starts and pauses not strictly after it are refused, so a clock set
 * backwards cannot record times.
 */
class SessionIntervalManager extends SessionDurationManager {

    /**
     * Floor used until the first accepted pause stores a real one.
     */
    private final static long HARDCODED_MIN_START_TIME_GLOBAL = 1490994000000L;
    private final static String PREF_START_MILLIS_GLOBAL = "PREF_START_MILLIS_GLOBAL";
    private final static String PREF_PAUSE_MILLIS_GLOBAL = "PREF_PAUSE_MILLIS_GLOBAL";
    private final static String PREF_MIN_TIME_GLOBAL = "PREF_MIN_START_TIME_GLOBAL";

    SessionIntervalManager(Context context) {
        super(context, PREF_START_MILLIS_GLOBAL, PREF_PAUSE_MILLIS_GLOBAL);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        if (iSessionStarted()) {
            // a pause is not recorded if the current time is not after the known minimum time
            long now = getTimeMillis();

            // Strictly greater: a time equal to the floor is refused. Each accepted pause raises
            // the floor, so later times must exceed the last recorded pause.
            if (now > getMinTime()) {
                // marking session end as the best time we've known
                putMillisToPrefs(PREF_PAUSE_MILLIS_GLOBAL, now);

                // global minimum time now equals current time
                putMillisToPrefs(PREF_MIN_TIME_GLOBAL, now);
            } else {
                CL.logException("now < minTime %s", getMinTime());
            }
        } else {
            CL.logException(nowTime() + "onPause Session was not started");
        }
    }

    @Override
    protected void storeSessionInterval() {
        // With no pause stored (-1), the difference is now + 1 and always passes the 3500 ms
        // check.
        long userInactivityTime = getTimeMillis() - getMillisFromPrefs(PREF_PAUSE_MILLIS_GLOBAL);

        float secondsInactive = userInactivityTime / 1000f;

        if (userInactivityTime > 3500) {
            trackSessionInterval(secondsInactive);
        } else {
            CL.logException(nowTime() + "onPause Session was not started");
        }
    }

    private void trackSessionInterval(float interval) {
    }

    @Override
    String nowTime() {
        long millis = getTimeMillis();
        return String.format("glob: %s %s ", millis, millis % 10000);
    }

    @Override
    long getTimeMillis() {
        return System.currentTimeMillis();
    }

    private long getMinTime() {
        return mPrefs.getLong(PREF_MIN_TIME_GLOBAL, HARDCODED_MIN_START_TIME_GLOBAL);
    }

    @Override
    protected boolean isStartTimeCorrect() {
        return getTimeMillis() > getMinTime();
    }

    @Override
    protected void trackPreviousSession() {
        // first do the store session interval
        storeSessionInterval();

        // after that check the duration of the previous session
        long startTime = getMillisFromPrefs(PREF_START_MILLIS_GLOBAL);
        long pauseTime = getMillisFromPrefs(PREF_PAUSE_MILLIS_GLOBAL);

        float sessionLengthSeconds = (pauseTime - startTime) / 1000f;

        // Like the base class, this flags durations over 10000 s and negative ones; unlike it,
        // a zero duration is not flagged.
        if (sessionLengthSeconds > 10 * 1000f) {
            CL.logException("Big duration > 10000: %s", sessionLengthSeconds);
        } else if (sessionLengthSeconds < 0) {
            CL.logException("Duration < 0: %s", sessionLengthSeconds);
        }
    }
}
