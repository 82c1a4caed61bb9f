package com.microblink.core.network;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every request to the address set in the system property {@value #PROPERTY} (for example
 * "http://127.0.0.1:8080/"), keeping its path and query; with the property unset, requests go to
 * their own URLs.
 */
public final class BackendAddressInterceptor implements Interceptor {

    public static final String PROPERTY = "microblink.backend.url";

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        String address = System.getProperty(PROPERTY);
        HttpUrl backend = address == null || address.isEmpty() ? null : HttpUrl.parse(address);
        if (backend == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(backend.scheme())
                .host(backend.host())
                .port(backend.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
