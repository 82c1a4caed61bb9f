/*
 * Retrofit declaration of one form-encoded POST: the caller supplies the full target URL on each
 * call, and each map entry becomes a form field.
 */
package com.microblink.internal.services.logs;

import androidx.annotation.NonNull;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface LoggingRemoteService {

    @FormUrlEncoded @POST
    @NonNull
    Call<String> log(@Url @NonNull String url, @FieldMap @NonNull Map<String, String> map);
}
