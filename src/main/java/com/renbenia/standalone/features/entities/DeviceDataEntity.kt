/*
 * Bundles a device's id, push token and notification choice with platform details whose defaults
 * come from Build and AppConfig.
 */
package com.renbenia.standalone.features.entities

import android.os.Build
import com.renbenia.standalone.features.AppConfig

/**
 * Defaults are evaluated at each construction that omits them, so adId takes whatever
 * AppConfig.adID holds at that moment.
 */
data class DeviceDataEntity(
    val deviceId: String,
    val deviceToken: String,
    val allowNotifications: Boolean,
    val deviceModel: String = (Build.MANUFACTURER + " " + Build.MODEL),
    val osVersion: String = Build.VERSION.RELEASE,
    val deviceType: String = "Android",
    val adId: String = AppConfig.adID,
    val appVersion: String = "1.51"
)
