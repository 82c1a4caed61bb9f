package com.renbenia.standalone.managers;

import android.annotation.SuppressLint;
import android.content.Context;

import com.renbenia.standalone.features.AndroidApp;

import java.util.UUID;

public class Settings {

    /**
     * Returns the Android ID, or, if the device returns null for it, a device id
     * kept in shared preferences, generating a new one if it was not set yet.
     *
     * @param context Context application context
     * @return String Android ID
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String deviceId = android.provider.Settings.Secure.getString(
                context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        // The UUID default is generated on every null read but is only kept the first time.
        // Writing back the value read makes later calls return that same stored id.
        if (deviceId == null) {//old devices return null
            deviceId = AndroidApp.appComponent.getSharedPreference().getString("PREF_DEVICE_ID", UUID.randomUUID().toString());
            AndroidApp.appComponent.getSharedPreference().edit().putString("PREF_DEVICE_ID", deviceId).apply();
        }
        return deviceId;
    }
}
