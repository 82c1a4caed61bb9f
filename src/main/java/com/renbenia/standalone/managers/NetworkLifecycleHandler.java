/*
 * Ties connectivity broadcasts to the activity lifecycle. It subscribes one listener of its own to
 * the shared NetworkReceiver, which dismisses any dialog on connect and, on disconnect, stops the
 * progress indicator and shows a no-connection dialog over the resumed activity. As activities
 * resume and pause it tracks the current one, and for activities that are themselves
 * ConnectionChangeListeners it subscribes them and registers the receiver with the network-state
 * filter, undoing both on pause.
 */
package com.renbenia.standalone.managers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.renbenia.standalone.features.AndroidApp;
import com.renbenia.standalone.dagger.module.NetworkStateModule;
import com.renbenia.standalone.utils.DialogHelper;
import com.renbenia.standalone.utils.progress.ProgressHelper;

public class NetworkLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    private NetworkReceiver networkReceiver;

    /**
     * Null between a pause and the next resume.
     */
    private Activity currentActivity;

    public NetworkLifecycleHandler(Context context) {
        AndroidApp application = (AndroidApp) context.getApplicationContext();
        networkReceiver = AndroidApp.appComponent.getNetworkReceiver();

        networkReceiver.subscribe(new NetworkReceiver.ConnectionChangeListener() {
            @Override
            public void onConnected() {
                DialogHelper.dismissIfAny();
            }

            @Override
            public void onDisconnected() {
                // With no resumed activity a disconnect shows no dialog and leaves the progress
                // indicator alone.
                if (currentActivity != null) {
                    ProgressHelper.stop();
                    DialogHelper.showDialogNoConnection(currentActivity);
                }
            }
        });
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof NetworkReceiver.ConnectionChangeListener) {
            networkReceiver.subscribe((NetworkReceiver.ConnectionChangeListener) activity);
            // Paired with unregisterReceiver in onActivityPaused for the same activity, so each
            // resume and pause must stay balanced.
            activity.registerReceiver(networkReceiver, NetworkStateModule.netStateFilter);
        }
        // Set for every resumed activity, listener or not, so the handler's own listener can show
        // its dialog there.
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity instanceof NetworkReceiver.ConnectionChangeListener) {
            networkReceiver.unSubscribe((NetworkReceiver.ConnectionChangeListener) activity);
            activity.unregisterReceiver(networkReceiver);
        }
        currentActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
