/*
 * Static access to three rate-app prompt values in SharedPreferences: whether the prompt was
 * shown, when it was last shown in milliseconds, and whether the user rated the app. Getters
 * return false or 0 when a key is absent. Setters use apply, which updates memory at once and
 * writes to disk asynchronously.
 */
package com.renbenia.standalone.models.repository;

import android.content.SharedPreferences;

public class ProfileRepository {
    private static final String PREF_RATE_APP_PROMPT_SHOWN = "PREF_RATE_APP_PROMPT_SHOWN";
    private static final String PREF_RATE_APP_LAST_SHOWN_MILLIS = "PREF_RATE_APP_LAST_SHOWN_MILLIS";
    private static final String PREF_USER_RATED_APP = "PREF_USER_RATED_APP";

    /**
     * Must be assigned before any method runs, or each call throws NullPointerException.
     */
    public static SharedPreferences prefs;

    public static boolean getRateAppShown(){
        return prefs.getBoolean(PREF_RATE_APP_PROMPT_SHOWN, false);
    }

    public static long getRateAppLastShownMillis(){
        return prefs.getLong(PREF_RATE_APP_LAST_SHOWN_MILLIS, 0L);
    }

    public static boolean getUserRatedApp(){
        return prefs.getBoolean(PREF_USER_RATED_APP, false);
    }

    public static void setRateAppShown(boolean value){
        prefs.edit()
                .putBoolean(PREF_RATE_APP_PROMPT_SHOWN, value)
                .apply();
    }

    public static void setRateAppLastShownMillis(long value){
        prefs.edit()
                .putLong(PREF_RATE_APP_LAST_SHOWN_MILLIS, value)
                .apply();
    }

    public static void setUserRatedApp(boolean value){
        prefs.edit()
                .putBoolean(PREF_USER_RATED_APP, value)
                .apply();
    }

}
