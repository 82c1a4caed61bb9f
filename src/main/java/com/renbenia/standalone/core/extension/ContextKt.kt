/*
 * Extension helpers on Context for connectivity, device identity, location permission, soft
 * keyboard control and theme color lookup. Each helper reads a system service, settings or the
 * current theme on every call and keeps no state of its own. The only shared storage is
 * SharedPrefsManager, which getDeviceID reads and writes.
 */
package com.renbenia.standalone.core.extension

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.provider.Settings
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import com.renbenia.standalone.features.managers.SharedPrefsManager

/**
 * Returns the active network info.
 */
val Context.networkInfo: NetworkInfo?
    get() {
        // Returns null when no network is currently active.
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo
    }

/**
 * Returns the app [ANDROID_ID].
 */
@SuppressLint("HardwareIds")
fun Context.getDeviceID(): String {
    // When the system returns no ANDROID_ID, the value kept by SharedPrefsManager is used instead
    // and stored again.
    var id = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
    if (id == null) {
        val manager = SharedPrefsManager(this)
        id = manager.getAndroidId()
        manager.setAndroidId(id!!)
    }
    return id
}

/**
 * Checks only whether coarse or fine location permission is granted; either one is enough.
 */
fun Context.isLocationEnabled(): Boolean {
    val coarsePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
    val finePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)

    return coarsePermission == PackageManager.PERMISSION_GRANTED || finePermission == PackageManager.PERMISSION_GRANTED
}

fun Context.forceToggleKeyboard(show: Boolean) {
    val inputMethodManager = ContextCompat.getSystemService(this, InputMethodManager::class.java)
    // Showing toggles with SHOW_FORCED, so the keyboard opens even without a focused text field.
    if (show) inputMethodManager?.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT)
    else {
        // The window token is available only when this context is an Activity whose decor view is
        // attached. Otherwise the call falls back to a toggle, which flips the keyboard's current
        // state.
        val token = (this as? Activity)?.window?.decorView?.windowToken
        if (token != null) inputMethodManager?.hideSoftInputFromWindow(token, 0)
        else inputMethodManager?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }
}

fun Context.getColorFromAttr(
    @AttrRes attrColor: Int,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
): Int {
    // Pass an existing typedValue to reuse it across lookups. data holds the color int only when
    // the attribute resolves to a color.
    theme.resolveAttribute(attrColor, typedValue, resolveRefs)
    return typedValue.data
}
