/*
 * Declares the multipart POST that Retrofit turns into an HTTP call. The call sends a receipt
 * image plus metadata fields to a caller-supplied URL, and the reply is converted into
 * LinuxResponse.
 */
package com.microblink.internal.services.linux;

import androidx.annotation.NonNull;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * Interface for network calls. Used by Retrofit to create implementation.
 */
public interface LinuxRemoteService {
    @Multipart
    @POST
    @NonNull
    Call<LinuxResponse> recognize(@Url @NonNull String url,
                                  @Part @NonNull MultipartBody.Part image,
                                  @Part("blink_receipt_id") @NonNull RequestBody blinkReceiptId,
                                  @Part("frame_idx") @NonNull RequestBody frameIdx,
                                  @Part("sdk_version") @NonNull RequestBody sdkVersion,
                                  @Part("token") @NonNull RequestBody token,
                                  @Part("country") @NonNull RequestBody country,
                                  @Part("bundle_id") @NonNull RequestBody bundleId,
                                  @Part("gvonly") @NonNull RequestBody gvOnly,
                                  @Part("walmart_qr") @NonNull RequestBody walmartQr,
                                  @Part("banner_id") @NonNull RequestBody bannerId);
}
