package com.renbenia.standalone.ui.activity.base;

import android.annotation.SuppressLint;

/**
 * Activity that could be locked for user actions and actions like click would not be performed
 * In order to avoid multiple clicks that could cause multiple result
 */
@SuppressLint("Registered")
public abstract class BaseLockActionsActivity extends BaseActivity {

    /**
     * This is true only between onPostResume and onPause, so clicks during screen transitions are
     * ignored.
     */
    public boolean areActionsAvailable = false;

    @Override
    protected void onPostResume() {
        super.onPostResume();
        areActionsAvailable = true;
    }

    @Override
    protected void onPause() {
        areActionsAvailable = false;
        super.onPause();
    }

    @Override
    protected boolean checkActionAllowedWithDialog() {
        // This short-circuits, so while locked there is no network check and no dialog.
        return areActionsAvailable && super.checkActionAllowedWithDialog();
    }
}
