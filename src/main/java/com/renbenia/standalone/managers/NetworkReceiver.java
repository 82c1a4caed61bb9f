/*
 * Turns connectivity broadcasts into callbacks: each onReceive reads the active network from
 * ConnectivityManager, records whether it is connected, and notifies every subscribed
 * ConnectionChangeListener with either onConnected or onDisconnected. The last result is also kept
 * for polling through shouldShowError and canLoad.
 */
package com.renbenia.standalone.managers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renbenia.standalone.utils.debug.PrintObj;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class NetworkReceiver extends BroadcastReceiver {

    /**
     * Backed by ConcurrentHashMap, so subscribing the same listener twice keeps one entry and
     * listeners can be added or removed while a notification loop iterates.
     */
    Set<ConnectionChangeListener> networkListeners = Collections.newSetFromMap(new ConcurrentHashMap<ConnectionChangeListener, Boolean>());

    public void subscribe(ConnectionChangeListener connectionChangeListener) {
        networkListeners.add(connectionChangeListener);
    }

    public void unSubscribe(ConnectionChangeListener connectionChangeListener) {
        networkListeners.remove(connectionChangeListener);
    }

    /**
     * Both stay false until the first broadcast arrives.
     */
    private boolean loaded, connected;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A missing active network counts as disconnected.
        connected = activeNetwork != null &&
                activeNetwork.isConnected();
        loaded = true;
        // Listeners are told on every broadcast, even when the state did not change since the last
        // one.
        sentNetworkChanged();
    }

    private void sentNetworkChanged() {
        if (connected) sendOnConnected();
        else sendOnDisconnected();
    }

    private void sendOnConnected() {
        PrintObj.printFields(networkListeners);
        for (ConnectionChangeListener networkListener : networkListeners) {
            networkListener.onConnected();
        }
    }

    private void sendOnDisconnected() {
        for (ConnectionChangeListener networkListener : networkListeners) {
            networkListener.onDisconnected();
        }
    }

    public boolean shouldShowError() {
        // False before the first broadcast, so no error is reported while the state is still
        // unknown.
        return loaded && !connected;
    }

    public boolean canLoad() {
        // Also false before the first broadcast, so callers must not treat the initial state as
        // online.
        return loaded && connected;
    }

    public interface ConnectionChangeListener {
        default void onConnected() {
        }

        default void onDisconnected() {
        }
    }
}
