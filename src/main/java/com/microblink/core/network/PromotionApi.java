/*
 * Retrofit endpoint definitions for promotion services. Every call takes its full URL from the
 * caller through @Url, so the base URL is not used for these paths.
 */
package com.microblink.core.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.services.Promotions;
import com.microblink.core.internal.services.SearchByAudienceUser;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/** @suppress */
public interface PromotionApi {
    @GET
    @NonNull Call<SearchByAudienceUser> searchByAudience(
            @NonNull @Url String url,
            @Nullable @Query("user_id") String userId,
            @Nullable @Query("latitude") Double latitude,
            @Nullable @Query("longitude") Double longitude);

    /**
     * Sends each map entry as a form field, and adds one promotion_slugs[] field per list element;
     * a null list adds none.
     */
    @FormUrlEncoded
    @POST
	@NonNull Call<Promotions> postPromotions(
            @NonNull @Url String url,
            @NonNull @FieldMap Map<String, String> parameters,
            @Nullable @Field("promotion_slugs[]") List<String> promotionsIds
    );

	/**
	 * Same form encoding as postPromotions, but returns the response body as a String.
	 */
	@FormUrlEncoded
	@POST
	@NonNull Call<String> postFormForString(
			@NonNull @Url String url,
			@NonNull @FieldMap Map<String, String> parameters
	);
}
