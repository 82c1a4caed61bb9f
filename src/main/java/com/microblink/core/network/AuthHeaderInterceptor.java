/*
 * OkHttp interceptor that, when an access token can be obtained, adds authentication and JSON
 * content headers to every outgoing request. The token comes from the AccessTokenManager tied to
 * the SDK's application context. If that lookup or the header rebuild fails, the request still
 * goes out, just without the new headers.
 */
package com.microblink.core.network;

import android.content.Context;

import androidx.annotation.NonNull;

import com.microblink.core.AccessToken;
import com.microblink.core.AccessTokenManager;
import com.microblink.core.BlinkReceiptCoreSdk;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.core.internal.services.ThrowableResponse;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** @suppress */
public final class AuthHeaderInterceptor implements Interceptor {

	@NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {

        Request request = chain.request();

        AccessToken accessToken;
        try {
            final Context context = BlinkReceiptCoreSdk.applicationContext();
            final AccessTokenManager accessTokenManager = AccessTokenManager.getInstance(context);
            accessToken = accessTokenManager.currentAccessToken();
        }
        catch (Exception e) {
            accessToken = null;

            try {
                String url  = (request.url() != null) ? request.url().toString() : null;
                ThrowableResponse throwableResponse = new ThrowableResponse(e.toString(), url);
                String errorMsg = SerializationUtils.gson.toJson(throwableResponse);
                Timberland.e(errorMsg);
            } catch (Exception ex) {
                Timberland.e(ex);
            }
        }

        if (accessToken != null) {
            // add appends, so a header of the same name already on the request stays alongside the
            // new one.
            Headers.Builder hb = request.headers().newBuilder();

            hb.add("Api-Token", accessToken.token())
                    .add("uid", String.valueOf(accessToken.uid()))
                    .add("Content-Type", "application/json")
                    .add("Accept", "application/vnd.windfall+json;version=1");

            // If building the new request throws, the original unmodified request is sent.
            try {
                request = request.newBuilder()
                        .headers(hb.build())
                        .build();
            } catch (Exception e) {
                Timberland.e(e);
            }
        }

        return chain.proceed(request);
    }
}
