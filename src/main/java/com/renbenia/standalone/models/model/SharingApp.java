/*
 * One app offered for sharing: its name, the Intent that launches it, and an icon that may be
 * null, so drawing code must check it.
 */
package com.renbenia.standalone.models.model;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public class SharingApp {
    public Intent intent;

    @Nullable
    public Drawable appIcon;
    public String appName;

    public SharingApp(String appName, Intent intent, @Nullable Drawable appIcon) {
        this.appIcon = appIcon;
        this.appName = appName;
        this.intent = intent;
    }
}
