/*
 * OkHttp interceptor that short-circuits requests when the SDK is marked offline or the app lacks
 * the INTERNET permission. In that case it returns a synthetic response instead of calling the
 * network; otherwise the request proceeds unchanged.
 */
package com.microblink.core.network;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.microblink.core.BlinkReceiptCoreSdk;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.core.internal.services.NetworkOffline;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** @suppress */
public final class NetworkOfflineInterceptor implements Interceptor {

	public final boolean hasInternetPermission(@NonNull Context context){
		// A null context counts as missing permission.
		return context != null
				&& ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET)
				== PackageManager.PERMISSION_GRANTED;
	}

	@NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        try {
    		if (BlinkReceiptCoreSdk.networkOffline() || !hasInternetPermission(BlinkReceiptCoreSdk.applicationContext())) {
				String json = SerializationUtils.gson.toJson(new NetworkOffline());
				// Synthetic response with code 400, message "OK" and a JSON body serialized from
				// NetworkOffline; no network call is made.
				return new Response.Builder()
						.body(ResponseBody.create(MediaType.parse("application/json"), json))
						.request(chain.request())
						.protocol(Protocol.HTTP_1_1)
						.message("OK")
						.code(400)
						.build();
			}
        } catch(Exception e) {
	        Timberland.e(e);
			// If the check itself throws, a synthetic 500 whose message is the exception text is
			// returned, without a body.
			return new Response.Builder().
					request(chain.request())
					.protocol(Protocol.HTTP_1_1)
					.message("" + e.toString())
					.code(500)
					.build();
        }
        return chain.proceed(chain.request());
    }
}
