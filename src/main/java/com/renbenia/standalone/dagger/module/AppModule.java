/*
 * Gives Dagger the Application passed to the constructor, as both Application and Context, plus a
 * preferences file opened from it. @Singleton keeps one of each per component.
 */
package com.renbenia.standalone.dagger.module;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the application, its context and the app's shared preferences (the same file that
 * SharedPrefsManager uses).
 */
@Module
public class AppModule {

    private final Application mApplication;

    public AppModule(Application application) {
        mApplication = application;
    }

    @Provides
    @Singleton
    Application provideApplication() {
        return mApplication;
    }

    @Provides
    @Singleton
    Context providesContext(Application application) {
        return application;
    }

    @Provides
    @Singleton
    SharedPreferences provideSharedPreference() {
        // The package name plus "_preferences", in private mode, is the same file name Android's
        // default preferences use.
        return mApplication.getSharedPreferences(mApplication.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
