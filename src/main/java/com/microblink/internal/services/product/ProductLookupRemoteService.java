/*
 * Posts the lookup parameters as a form-encoded body to the given full url, and parses the answer
 * into a ProductLookupResponse.
 */
package com.microblink.internal.services.product;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The product intelligence lookup.
 */
public interface ProductLookupRemoteService {

    @FormUrlEncoded
    @POST
    Call<ProductLookupResponse> execute(@Url String url, @FieldMap Map<String, String> parameters);
}
