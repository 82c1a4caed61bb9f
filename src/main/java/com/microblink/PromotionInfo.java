/*
 * Immutable pair of a promotion slug, which may be null, and a flag for whether the promotion was
 * targeted; toString prints both.
 */
package com.microblink;

import androidx.annotation.Nullable;

public final class PromotionInfo {

    @Nullable
    public final String slug;
    /**
     * PromotionsClient sets this true for promotions in the targeted list and false for untargeted
     * ones.
     */
    public final boolean targeted;

    public PromotionInfo(@Nullable String slug,
                  boolean targeted) {
        this.slug = slug;
        this.targeted = targeted;
    }

    @Nullable
    public String slug() {
        return slug;
    }

    public boolean targeted() {
        return targeted;
    }

    @Override
    public String toString() {
        return "PromotionInfo{" +
                "slug='" + slug + '\'' +
                ", targeted=" + targeted +
                '}';
    }
}
