/*
 * Holds a scrape script and its modification time as reported by AmazonService; the no-argument
 * form, with no script and time zero, means no update.
 */
package com.microblink.internal.services.amazon;

import androidx.annotation.Nullable;

import com.microblink.core.internal.StringUtils;

public final class AmazonJavaScript {

    @Nullable
    public final String js;
    public final int modTime;

    public AmazonJavaScript() {
        this(null, 0);
    }

    public AmazonJavaScript(@Nullable String js, int modTime) {
        this.js = js;
        this.modTime = modTime;
    }

    @Nullable
    public String js() {
        return js;
    }

    public int modTime() {
        return modTime;
    }

    /**
     * True only when the time is zero and the script is null or empty, as in the no-argument
     * constructor; AmazonRepository then falls back to the cached or bundled script.
     */
    public boolean noUpdatedNeeded() {
        return modTime == 0 && StringUtils.isNullOrEmpty(js);
    }

    @Override
    public String toString() {
        return "AmazonJavaScript{" +
                "js='" + js + '\'' +
                ", modTime=" + modTime +
                '}';
    }
}
