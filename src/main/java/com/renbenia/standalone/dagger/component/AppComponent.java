/*
 * Defines the singleton-scoped object graph built from AppModule and NetworkStateModule, exposing
 * the network receiver, shared preferences and application context so that code not receiving
 * injection can fetch them from one component instance.
 */
package com.renbenia.standalone.dagger.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.renbenia.standalone.dagger.module.AppModule;
import com.renbenia.standalone.dagger.module.NetworkStateModule;
import com.renbenia.standalone.managers.NetworkReceiver;

import dagger.Component;

import javax.inject.Singleton;

/**
 * AppComponent has access to the modules for dependency injection.
 */

@Singleton
@Component(modules = {AppModule.class, NetworkStateModule.class})
public interface AppComponent {
    NetworkReceiver getNetworkReceiver();

    SharedPreferences getSharedPreference();

    Context getApplicationContext();
}
