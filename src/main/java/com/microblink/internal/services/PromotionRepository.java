/*
 * Builds promotion queries from receipt data and runs them through a PromotionService on an
 * executor the caller supplies, wrapping each run in a Play Services Task. qualified passes the
 * receipt fields and slugs; the query unwraps the typed values and adds the SDK's client user id
 * and web API key as the license. debug sends the code, fields, JSON form, id and duration of a
 * Promotions result back to the same service.
 */
package com.microblink.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.BlinkReceiptSdk;
import com.microblink.Slug;
import com.microblink.core.DateTime;
import com.microblink.core.FloatType;
import com.microblink.core.Product;
import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.core.internal.services.PromotionQuery;
import com.microblink.core.internal.services.PromotionService;
import com.microblink.core.internal.services.PromotionServiceImpl;
import com.microblink.core.internal.services.Promotions;

import java.util.List;
import java.util.concurrent.Executor;

public final class PromotionRepository {
    /**
     * The no-argument constructor uses PromotionServiceImpl; the other constructor lets any
     * PromotionService be supplied instead.
     */
    @NonNull
    public final PromotionService service;

    public PromotionRepository() {
        this(new PromotionServiceImpl());
    }

    public PromotionRepository(@NonNull PromotionService service) {
        this.service = service;
    }

    private Promotions queryPromotions(
            final @Nullable List<Slug> slugs,
            final @Nullable DateTime receiptDate,
            final @Nullable StringType zip,
            final int storeId,
            final @Nullable StringType city,
            final @Nullable StringType state,
            final @Nullable FloatType latitude,
            final @Nullable FloatType longitude,
            List<Product> purchaseList,
            final String apiKey
    ) {
        // A null or empty slug list sends null slugs rather than an empty list, and SlugMapper
        // also drops blank slug values.
        List<String> slugsGoal = CollectionUtils.isNullOrEmpty(slugs) ?
                null : new SlugMapper().transform(slugs);

        // Only longitude is checked for null here; a present longitude is unwrapped and boxed as a
        // Float. The SDK user id and key are read when the executor runs this, not when qualified
        // is called.
        PromotionQuery query = new PromotionQuery(
                receiptDate,
                TypeValueUtils.value(zip),
                storeId,
                TypeValueUtils.value(city),
                TypeValueUtils.value(state),
                TypeValueUtils.value(latitude),
                longitude == null ? null : Float.valueOf(TypeValueUtils.value(longitude)),
                purchaseList).slugs(slugsGoal)
                .clientUserId(BlinkReceiptSdk.clientUserId())
                .license(BlinkReceiptSdk.webApiKey());

        // This runs synchronously on the executor's thread. apiKey is passed alongside the query,
        // apart from the SDK web API key set as its license.
        return service.promotions(apiKey, query);
    }

    private String debugPromotions(Promotions promotions) {
        return service.debug(
                promotions.code(),
                promotions.fields(),
                SerializationUtils.gson.toJson(promotions),
                promotions.id(),
                promotions.duration()
        );
    }

    @NonNull
    public Task<String> debug(
            @NonNull Executor executor,
            @NonNull Promotions promotions
    ) {
        // The Task completes with the service's debug string, or fails with any exception that the
        // call throws.
        return Tasks.call(executor, () -> debugPromotions(promotions));
    }

    @NonNull
    public Task<Promotions> qualified(
            @NonNull Executor executor,
            @NonNull String apiKey,
            @Nullable DateTime receiptDate,
            @Nullable StringType zip,
            int storeId,
            @Nullable StringType city,
            @Nullable StringType state,
            @Nullable FloatType latitude,
            @Nullable FloatType longitude,
            @Nullable List<Product> purchaseList,
            @Nullable List<Slug> slugs
    ) {
        // The lambda captures every argument, so the query is built on the executor's thread; any
        // exception fails the returned Task instead of reaching the caller.
        return Tasks.call(executor, () ->
                queryPromotions(slugs, receiptDate, zip, storeId, city, state, latitude, longitude,
                        purchaseList, apiKey));

    }
}
