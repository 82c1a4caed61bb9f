package com.microblink.internal.services.abn;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The ABN lookup web service: the business details of one ABN, answered as JSONP.
 */
public interface ABNRemoteService {

    @GET
    Call<String> fetchBusiness(@Url String url, @Query("guid") String guid, @Query("abn") String abn);
}
