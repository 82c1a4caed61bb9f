/*
 * Maps each ReceiptPromotion to a Promotion in input order, giving null for a null or empty list.
 * Each target starts with reward 0 and currency "USD". It then gains the total reward value when
 * one is present, plus one qualification per qualified instance.
 */
package com.microblink.core.internal;

import androidx.annotation.Nullable;

import com.microblink.core.Promotion;
import com.microblink.core.internal.services.ReceiptPromotion;
import com.microblink.core.internal.services.ReceiptPromotionInstance;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static com.microblink.core.internal.CollectionUtils.isNullOrEmpty;

public final class ReceiptPromotionsTransformer {
    @Nullable
    public List<Promotion> transform(@Nullable List<ReceiptPromotion> promotionList) {
        List<Promotion> items = null;

        if (! isNullOrEmpty(promotionList)) {
            items = new ArrayList<>();
            for (ReceiptPromotion promotionSource : promotionList) {
                Promotion promotionTarget = new Promotion(promotionSource.id(), promotionSource.slug(), 0, null).rewardCurrency("USD");
                BigDecimal reward = promotionSource.totalRewardValue();
                // A null total leaves the reward at its initial 0.
                if (reward != null) {
                    promotionTarget.plusReward(reward);
                }

                List<ReceiptPromotionInstance> qualifications = promotionSource.qualifiedPromotionInstances();
                if (! isNullOrEmpty(qualifications)) {
                    // Each instance's product indices go into a separate qualification call, in
                    // list order.
                    for (ReceiptPromotionInstance qualification : qualifications) {
                        promotionTarget.qualification(qualification.qualifiedProductIndices());
                    }
                }

                items.add(promotionTarget);
            }
        }

        return items;
    }
}
