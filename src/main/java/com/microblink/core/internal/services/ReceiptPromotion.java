/*
 * Holds one promotion a receipt qualified for, as read by Gson; Receipt lists these as
 * qualifiedPromotions, and each one holds ReceiptPromotionInstance entries.
 */
package com.microblink.core.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public final class ReceiptPromotion {
    @SerializedName("id")
    public long id;

    @SerializedName("slug")
    public String slug;

    /**
     * BigDecimal keeps the decimal value exactly as sent, so 0.1 stays 0.1 rather than the nearest
     * binary value a float field would hold. A missing key reads as null.
     */
    @SerializedName("total_reward_value")
    public BigDecimal totalRewardValue;

    @SerializedName("qualified_promotion_instances")
    public List<ReceiptPromotionInstance> qualifiedPromotionInstances;

    public long id() {
        return id;
    }

    @Nullable
    public List<ReceiptPromotionInstance> qualifiedPromotionInstances() {
        return qualifiedPromotionInstances;
    }

    @Nullable
    public String slug() {
        return slug;
    }

    @Nullable
    public BigDecimal totalRewardValue() {
        return totalRewardValue;
    }

    @Override
    public String toString() {
        return "ReceiptPromotion{" +
                "id=" + id +
                ", slug='" + slug + '\'' +
                ", totalRewardValue=" + totalRewardValue +
                ", qualifiedPromotionInstances=" + qualifiedPromotionInstances +
                '}';
    }
}
