/*
 * Adds storage of long millisecond values on top of BasePrefsManager's preferences, with shared
 * interval and sentinel constants for subclasses.
 */
package com.renbenia.standalone.managers;

import android.content.Context;

class BaseTimeManager extends BasePrefsManager {

    final int MINIMUM_INTERVAL_MILLIS = 3500;
    final long WRONG_MILLIS = -1;

    BaseTimeManager(Context context) {
        super(context);
    }

    BaseTimeManager(Context context, final String PREFERENCES) {
        super(context, PREFERENCES);
    }

    void putMillisToPrefs(String key, long millis) {
        // commit() writes synchronously, so the value is saved when this returns.
        mPrefs.edit().putLong(key, millis).commit();
    }

    long getMillisFromPrefs(String key) {
        // Returns WRONG_MILLIS (-1) when the key was never stored.
        return mPrefs.getLong(key, WRONG_MILLIS);
    }

}
