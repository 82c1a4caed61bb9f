/*
 * Builds Retrofit service proxies over OkHttp clients that share one set of interceptors, in three
 * timeout profiles. Each profile's Retrofit is created on the first call to createService,
 * createLongService or createShortService, then stored in a static field and reused by later
 * calls. errorMessage and duration help callers report on responses.
 */
package com.microblink.core.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.core.network.AuthHeaderInterceptor;
import com.microblink.core.network.BackendAddressInterceptor;
import com.microblink.core.network.NetworkOfflineInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class ServiceGenerator {
    /**
     * Throws on every construction, so the class is used only through its static members.
     */
    public ServiceGenerator() {
        throw new InstantiationError(ServiceGenerator.class.getSimpleName() + " constructor can't be called!");
    }

    /**
     * Scalars is added before Gson because Retrofit tries converters in the order added. String
     * and primitive bodies are therefore converted without JSON parsing, and all other types go to
     * Gson.
     */
    public static Retrofit createRetrofit(@NonNull OkHttpClient client) {
        final Retrofit.Builder builder = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(SerializationUtils.gson))
                .baseUrl("https://licensing.service.example");

        return builder.build();
    }

    @NonNull
    public static <S> S createLongService(@NonNull Class<S> serviceClass) {
        if (longTimeoutRetrofit == null) {
            // Takes a fresh client with the same interceptors and sets read, write and connect
            // timeouts to 30 seconds, in place of the OkHttp 10-second defaults that createService
            // keeps.
            longTimeoutRetrofit = createRetrofit(createClient()
                    .newBuilder()
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .build());
        }

        return longTimeoutRetrofit.create(serviceClass);
    }

    @NonNull
    public static <S> S createService(@NonNull Class<S> serviceClass) {
        if (defaultRetrofit == null) {
            defaultRetrofit = createRetrofit(createClient());
        }

        return defaultRetrofit.create(serviceClass);
    }

    @NonNull
    public static <S> S createShortService(@NonNull Class<S> serviceClass) {
        if (shortTimeoutRetrofit == null) {
            // callTimeout caps the whole call at 5 seconds, on top of the 5-second limit on each
            // phase.
            shortTimeoutRetrofit = createRetrofit(createClient()
                    .newBuilder()
                    .readTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .callTimeout(5, TimeUnit.SECONDS)
                    .build());
        }

        return shortTimeoutRetrofit.create(serviceClass);
    }

    /**
     * Subtracts the send timestamp from the receive timestamp: sent at 1000 and received at 1250
     * gives 250 ms. Returns -1 on any exception.
     */
    public static long duration(@NonNull Response response) {
        try {
            return response.receivedResponseAtMillis() - response.sentRequestAtMillis();
        } catch (Exception ex) {
            Timberland.e(ex);
        }

        return -1L;
    }

    @NonNull
    public static String errorMessage(@Nullable ResponseBody errorBody) {
        if (errorBody != null) {
            try {
                // string() reads the whole body and closes it, so an error body can be read only
                // once.
                return errorBody.string();
            } catch (Exception ex) {
                Timberland.e(ex);
                return ex.toString();
            }
        }

        return "unknown error with no error body.";
    }

    public static OkHttpClient createClient() {
        return new OkHttpClient.Builder()
                .retryOnConnectionFailure(false)
                .addInterceptor(new BackendAddressInterceptor())
                .addInterceptor(new AuthHeaderInterceptor())
                .addInterceptor(new NetworkOfflineInterceptor())
                .build();
    }

    @Nullable
    public static Retrofit defaultRetrofit;
    @Nullable
    public static Retrofit longTimeoutRetrofit;
    @Nullable
    public static Retrofit shortTimeoutRetrofit;
}
