/*
 * Retrofit GETs against a caller-supplied full URL, returning either a converted ReceiptInfo or
 * the raw, unconverted body.
 */
package com.microblink.core.network;

import androidx.annotation.NonNull;

import com.microblink.core.internal.services.ReceiptInfo;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/** @suppress */
public interface ReceiptApi {
	@GET
	@NonNull Call<ReceiptInfo> fetchReceiptInfo(@NonNull @Url String url);

	@GET
    @NonNull Call<ResponseBody> fetchRaw(@NonNull @Url String url);
}
