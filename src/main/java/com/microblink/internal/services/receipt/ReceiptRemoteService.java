/*
 * Retrofit interface for four receipt POST endpoints. Summary, duplicate search and e-receipt
 * calls are form-encoded and use relative paths resolved against the service's base URL. The image
 * upload is multipart and takes its full URL from the caller. Each method returns a Call that the
 * caller must execute or enqueue.
 */
package com.microblink.internal.services.receipt;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.internal.services.duplicates.DuplicateSearchResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface ReceiptRemoteService {

    @NonNull
    @FormUrlEncoded
    @POST("api/receipts")
    Call<String> summary(@FieldMap @NonNull final Map<String, String> fields,
                         @Field("promotion_ids[]") @Nullable final List<String> promotions);

    @NonNull
    @FormUrlEncoded
    @POST("api/receipts/duplicate_search_v2")
    Call<DuplicateSearchResponse> duplicateSearch(@FieldMap @NonNull final Map<String, String> fields);

    @NonNull
    @Multipart
    @POST
    Call<String> images(@Url @NonNull final String url, @Part @NonNull final MultipartBody.Part file, @Part("receipt_images[index]") @NonNull final RequestBody index,
                        @Part("receipt_images[confidence]") @NonNull final RequestBody confidence,
                        @Part("receipt_images[blink_receipt_id]") @NonNull final RequestBody receiptId);

    @NonNull
    @FormUrlEncoded
    @POST("api/e_receipts")
    Call<String> eReceipt(@FieldMap @NonNull final Map<String, String> fields);
}
