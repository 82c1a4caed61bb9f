/*
 * Device registration data read from the running device: Settings supplies the id, and Build gives
 * the manufacturer and model joined by a space, plus the OS release.
 */
package com.renbenia.standalone.models.request;

import android.content.Context;
import android.os.Build;

import com.renbenia.standalone.managers.Settings;

public class DeviceDataRequest {
    /**
     * Fixed to "Android" for every instance.
     */
    String deviceType = "Android";
    String deviceId;
    boolean allowNotifications;
    String deviceModel;
    String osVersion;
    String deviceToken;
    String deviceTokenExpiration;

    public DeviceDataRequest(Context context, String token, boolean allowNotifications){
        deviceId = Settings.getAndroidId(context);
        deviceToken = token;
        this.allowNotifications = allowNotifications;
        deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
    }
}
