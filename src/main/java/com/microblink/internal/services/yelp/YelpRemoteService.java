/*
 * Retrofit interface whose single call takes the full endpoint URL and the Authorization header
 * value from the caller on each request.
 */
package com.microblink.internal.services.yelp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The Yelp Fusion phone search.
 */
public interface YelpRemoteService {

    @GET
    Call<YelpBusinessLookupResponse> lookUpStore(@Url String url, @Header("Authorization") String authorization,
                                                 @Query("phone") String phone);
}
