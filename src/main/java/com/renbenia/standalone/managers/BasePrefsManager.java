/*
 * Holds the SharedPreferences that subclasses read and write, taken either from the app component
 * or from a named private preferences file.
 */
package com.renbenia.standalone.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.renbenia.standalone.features.AndroidApp;

public class BasePrefsManager {

    protected final SharedPreferences mPrefs;

    BasePrefsManager(Context context) {
        // The context argument is not used; AndroidApp.appComponent must already be set up or this
        // throws.
        mPrefs = AndroidApp.appComponent.getSharedPreference();
    }

    protected BasePrefsManager(Context context, final String PREFERENCES) {
        mPrefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
