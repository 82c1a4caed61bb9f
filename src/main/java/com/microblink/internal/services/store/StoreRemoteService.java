package com.microblink.internal.services.store;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The SDK's store database: a store found by its phone number or its store number within a banner.
 */
public interface StoreRemoteService {

    @GET("api/stores/lookup")
    Call<StoreLookUpResponse> lookUpStoreByPhoneNumber(@Query("phone_number") String phoneNumber, @Query("banner_id") int bannerId);

    @GET("api/stores/lookup")
    Call<StoreLookUpResponse> lookupStoreByStoreNumber(@Query("store_number") String storeNumber, @Query("banner_id") int bannerId);
}
