/*
 * An IntentService that starts a background thread when it is constructed and interrupts that
 * thread in onDestroy. The thread waits until App supplies an application context, then fetches
 * the default shared preferences, registers a change listener on them, and sleeps in five-second
 * steps until it is interrupted. Each start request goes through the superclass's onStart and then
 * to handleStart.
 */
package com.renbenia.standalone.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

import com.renbenia.standalone.App;

public class SessionService extends IntentService {
    private String PREF_START = "PREF_START_MILLIS_ELAPSED";
    private String PREF_PAUSE = "PREF_PAUSE_MILLIS_ELAPSED";

    private SharedPreferences preferences;

    /**
     * Created and started in the constructor, so it runs for the whole life of this service
     * instance; onDestroy stops it.
     */
    private MyThread worker;

    public SessionService() {
        super("SessionService");

        // The constructor runs before onCreate, so the thread cannot use this service as a context
        // and reads the context through App instead.
        worker = new MyThread();
        worker.start();
    }


    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // The superclass call queues the intent for onHandleIntent on the IntentService worker
        // thread; handleStart runs afterwards on the calling thread.
        handleStart(intent, startId);
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String dataString = intent.getDataString();
    }

    void handleStart(Intent intent, int startId) {

    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        // The interrupt wakes the thread from whichever sleep it is in; both catch blocks then
        // return, which ends run.
        worker.interrupt();
        super.onDestroy();
    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }

    class MyThread extends Thread {
        @Override
        public void run() {
            // This loop runs until the thread is interrupted. Until the application context exists
            // it polls every 500 ms, and after that it wakes every 5 s. An interrupt is logged and
            // ends the loop.
            while (true) {
            // Until the context exists, continue skips the preferences setup and the five-second
            // sleep.
            if (App.getAppComponent().getApplicationContext() == null){
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            continue;
            }
                // preferences is assigned only once, so later passes skip this block and the
                // listener is registered a single time.
                if (preferences == null) {
                    preferences = PreferenceManager.getDefaultSharedPreferences(App.getAppComponent()
                            .getApplicationContext());
                    preferences.registerOnSharedPreferenceChangeListener((sharedPreferences, key) -> {
                    });
                }
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }

        @Override
        public void interrupt() {
            super.interrupt();
        }
    }
}
