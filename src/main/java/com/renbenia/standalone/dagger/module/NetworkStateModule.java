/*
 * Provides a NetworkReceiver to the component and holds a shared IntentFilter for
 * connectivity-change broadcasts. Each module instance creates its receiver once and hands back
 * that same object on every call.
 */
package com.renbenia.standalone.dagger.module;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.renbenia.standalone.managers.NetworkReceiver;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Dagger2 module, for creating NetworkReceiver.
 */

@Module
public class NetworkStateModule {
    public static IntentFilter netStateFilter;

    static {
        // Built once when the class loads and shared by all users, since the field is static and
        // public.
        netStateFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    private NetworkReceiver networkObservable = new NetworkReceiver();

    @Provides
    @Singleton
    NetworkReceiver provideNetworkObservable() {
        return networkObservable;
    }
}
