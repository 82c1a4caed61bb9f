package com.microblink;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.core.LatLng;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.core.internal.Timberland;
import com.microblink.core.internal.services.PromoInfo;
import com.microblink.core.internal.services.PromotionService;
import com.microblink.core.internal.services.PromotionServiceImpl;
import com.microblink.core.internal.services.SearchByAudienceUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Searches for promotions available to the current client user.
 */
public final class PromotionsClient {

    @NonNull
    public final Context context;

    @NonNull
    public final PromotionService promotionService;

    public PromotionsClient(@NonNull Context context) {
        // Only the application context is kept. requireNonNull makes a null context fail here
        // rather than later.
        this.context = Objects.requireNonNull(context).getApplicationContext();
        promotionService = new PromotionServiceImpl();
    }

    /**
     * Search for promotions.
     *
     * @return a {@link Task} that when completed contains the list of targeted
     * and untargeted promotions
     */
    @NonNull
    public Task<List<PromotionInfo>> promotions() {
        // Uses the shared io executor and searches without a location.
        return promotions(ExecutorSupplier.getInstance().io(), null);
    }

    /**
     * Search for promotions.
     *
     * @param location optional location to search with
     * @return a {@link Task} that when completed contains the list of targeted
     * and untargeted promotions
     */
    @NonNull
    public Task<List<PromotionInfo>> promotions(@Nullable LatLng location) {
        return promotions(ExecutorSupplier.getInstance().io(), location);
    }

    /**
     * Search for promotions.
     *
     * @param executor the {@link Executor} to run search with
     * @param location optional location to search with
     * @return a {@link Task} that when completed contains the list of targeted
     * and untargeted promotions
     */
    @NonNull
    public Task<List<PromotionInfo>> promotions(@NonNull Executor executor, @Nullable LatLng location) {
        // The search runs on the given executor. The client user id is read there, when the task
        // runs, not when it is created.
        return Tasks.call(executor, new Callable<List<PromotionInfo>>() {
            @Override
            public List<PromotionInfo> call() {
                try {
                    final SearchByAudienceUser promotions =
                            promotionService.search(BlinkReceiptSdk.clientUserId(),
                                    location);
                    // A null response, like any exception, yields an empty list, so the task does
                    // not fail because of the search.
                    if (promotions != null) {
                        final List<PromotionInfo> promotionInfos = new ArrayList<>();

                        // Targeted promotions come first, then untargeted, each in service order.
                        // Null or empty lists are skipped.
                        List<PromoInfo> promoInfos = promotions.targeted();
                        if (!CollectionUtils.isNullOrEmpty(promoInfos)) {
                            for (PromoInfo promoInfo : promoInfos) {
                                promotionInfos.add(new PromotionInfo(promoInfo.slug(), true));
                            }
                        }

                        promoInfos = promotions.untargeted();
                        if (!CollectionUtils.isNullOrEmpty(promoInfos)) {
                            for (PromoInfo promoInfo : promoInfos) {
                                promotionInfos.add(new PromotionInfo(promoInfo.slug(), false));
                            }
                        }

                        return promotionInfos;
                    }
                } catch (Exception e) {
                    Timberland.e(e);
                }

                return new ArrayList<>();
            }
        });
    }
}
