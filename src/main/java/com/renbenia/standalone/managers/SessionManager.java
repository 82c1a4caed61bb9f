/*
 * Keeps a persisted paused/resumed flag and forwards lifecycle calls to an elapsed-realtime
 * session tracker and a wall-clock session tracker. Calls are forwarded only on the expected
 * transition: onResume from paused, onPause from resumed. Any mismatch instead clears both
 * trackers' stored start and pause times. The flag defaults to paused, so the very first onResume
 * is forwarded.
 */
package com.renbenia.standalone.managers;

import android.content.Context;
import android.os.SystemClock;

import com.renbenia.standalone.utils.CL;

public class SessionManager extends BaseTimeManager {

    private final String PREF_SESSION_STATE = "PREF_SESSION_STATE";

    private final String STATE_PAUSED = "STATE_PAUSED";
    private final String STATE_RESUMED = "STATE_RESUMED";

    private final SessionDurationManager sessionDurationManager;
    private final SessionIntervalManager sessionIntervalManager;

    public SessionManager(Context context) {
        super(context);
        sessionDurationManager = new SessionDurationManager(context);
        sessionIntervalManager = new SessionIntervalManager(context);
    }

    public void onResume() {
        if (isState(STATE_PAUSED)) {
            sessionDurationManager.onResume();
            sessionIntervalManager.onResume();

            switchStateTo(STATE_RESUMED);
        } else {
            // drop sessions so they get their values only from current session
            // (in case any leftovers happened - the case can occur if onPause were
            // called before onResume)
            dropSessions();

            // A repeated onResume leaves the state paused, so the next onPause also drops the
            // sessions and the following onResume starts fresh.
            switchStateTo(STATE_PAUSED);
        }
    }

    public void onPause() {
        if (isState(STATE_RESUMED)) {
            sessionDurationManager.onPause();
            sessionIntervalManager.onPause();
        } else {
            dropSessions();
        }

        switchStateTo(STATE_PAUSED);
    }

    private boolean isState(String state) {
        // Defaults to paused when nothing is stored; a mismatch is logged through CL before false
        // is returned.
        String sessionState = mPrefs.getString(PREF_SESSION_STATE, STATE_PAUSED);
        boolean isState = sessionState.equals(state);
        if (!isState) {
            CL.logException("Expected state %s is not valid", state);
        }
        return isState;
    }

    private void switchStateTo(String state) {
        // commit writes synchronously, so the new state is stored before the method returns.
        mPrefs.edit().putString(PREF_SESSION_STATE, state).commit();
    }

    private String nowTime() {
        long now = SystemClock.elapsedRealtime();
        long global = System.currentTimeMillis();
        return String.format("loc: %s %s;;; global: %s %s", now, now % 100000, global, global % 100000);
    }

    public void dropSessions() {
        sessionDurationManager.dropSession();
        sessionIntervalManager.dropSession();
    }
}
