/*
 * The immutable outcome of filtering one frame: an optional EdgeDetection and flags for receipt
 * and blurry. The shorter constructors fill defaults: blurry is false in the two-argument form,
 * and the blur-only form leaves detection null and receipt false.
 */
package com.microblink;

import androidx.annotation.Nullable;

public final class FilterResult {
    public final boolean blurry;
    @Nullable
    public final EdgeDetection detection;
    public final boolean receipt;

    public FilterResult(@Nullable EdgeDetection detection, boolean receipt) {
        this(detection, receipt, false);
    }

    public FilterResult(@Nullable EdgeDetection detection, boolean receipt, boolean blurry) {
        this.detection = detection;
        this.receipt = receipt;
        this.blurry = blurry;
    }

    /**
     * Used when only blurriness is known; no detection is attached and receipt is false.
     */
    public FilterResult(boolean blurry) {
        this(null, false, blurry);
    }

    public boolean blurry() {
        return blurry;
    }

    @Nullable
    public EdgeDetection detection() {
        return detection;
    }

    public boolean receipt() {
        return receipt;
    }

    @Override
    public String toString() {
        return "FilterResult{" +
                "detection=" + detection +
                ", receipt=" + receipt +
                ", blurry=" + blurry +
                '}';
    }
}
