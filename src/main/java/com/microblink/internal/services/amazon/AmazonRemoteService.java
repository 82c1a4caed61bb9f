/*
 * Retrofit calls: scrape GETs a caller-given URL with mod_time as a query and returns a String,
 * and html fetches a product page by token as a raw body.
 */
package com.microblink.internal.services.amazon;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface AmazonRemoteService {

    @GET
    Call<String> scrape(@Url String url, @Query("mod_time") int modTime);

    @GET("https://www.amazon.com/gp/product/{token}")
    Call<ResponseBody> html(@Path("token") String token);
}
