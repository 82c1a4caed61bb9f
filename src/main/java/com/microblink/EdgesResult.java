/*
 * An immutable bundle of a bitmap, the EdgeDetection for it, and a StatsResults, returned as a
 * RecognizerResult. equals and hashCode both use all three fields, so the two stay consistent.
 */
package com.microblink;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public final class EdgesResult implements RecognizerResult {

    public final Bitmap bitmap;

    public final EdgeDetection detection;
    public final StatsResults statsResults;

    public EdgesResult(@NonNull Bitmap bitmap, @NonNull EdgeDetection detection, @NonNull StatsResults statsResults) {
        this.bitmap = bitmap;
        this.detection = detection;
        this.statsResults = statsResults;
    }

    @NonNull
    public Bitmap bitmap() {
        return bitmap;
    }

    @NonNull
    public EdgeDetection detection() {
        return detection;
    }

    /**
     * The class is final, so the getClass comparison matches exactly EdgesResult instances.
     * EdgeDetection does not override equals, so two results match on detection only when they
     * hold the same EdgeDetection object.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EdgesResult that = (EdgesResult) o;

        if (bitmap != null ? !bitmap.equals(that.bitmap) : that.bitmap != null) return false;
        if (detection != null ? !detection.equals(that.detection) : that.detection != null)
            return false;
        return statsResults != null ? statsResults.equals(that.statsResults) : that.statsResults == null;

    }

    @Override
    public int hashCode() {
        // Combines the three field hashes with multiplier 31, counting null as 0. It uses the same
        // fields as equals, so equal objects hash equally.
        int result = bitmap != null ? bitmap.hashCode() : 0;
        result = 31 * result + (detection != null ? detection.hashCode() : 0);
        result = 31 * result + (statsResults != null ? statsResults.hashCode() : 0);
        return result;
    }

    @NonNull
    public StatsResults stats() {
        return statsResults;
    }

    @Override
    public String toString() {
        return "EdgeResult{" +
                "resultBitmap=" + bitmap +
                ", edgeDetection=" + detection +
                ", statsResults=" + statsResults +
                '}';
    }
}
