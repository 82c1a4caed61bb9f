package com.renbenia.standalone.utils.progress;

import android.view.View;

/**
 * The loading overlay of the current screen: shown while work runs, hidden by stop().
 */
public final class ProgressHelper {

    private static View progressView;

    private ProgressHelper() {
    }

    public static void stop() {
        if (progressView != null) progressView.setVisibility(View.GONE);
    }
}
