/*
 * Keeps at most one no-connection dialog open through a static field. Showing a new dialog first
 * dismisses the one held, and dismissIfAny closes it and forgets it.
 */
package com.renbenia.standalone.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;

import com.renbenia.standalone.R;

/**
 * The no-connection dialog that NetworkLifecycleHandler shows over the resumed activity; one at a
 * time.
 */
public final class DialogHelper {

    private static Dialog current;

    private DialogHelper() {
    }

    public static void showDialogNoConnection(Activity activity) {
        dismissIfAny();
        // The Settings button opens the Wi-Fi settings from the given activity; Close only closes.
        current = new AlertDialog.Builder(activity)
                .setTitle(R.string.oops)
                .setMessage(R.string.no_connection)
                .setPositiveButton(R.string.settings, (dialog, which) -> activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)))
                .setNegativeButton(R.string.close, null)
                .show();
    }

    public static void dismissIfAny() {
        // The field is cleared even when the dialog is no longer showing, so a second call does
        // nothing.
        if (current != null && current.isShowing()) current.dismiss();
        current = null;
    }
}
