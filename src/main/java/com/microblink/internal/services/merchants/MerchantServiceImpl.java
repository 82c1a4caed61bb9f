/*
 * Fetches the merchant file from the SDK's server by GET, and its Last-Modified date by HEAD on
 * the same path, blocking the calling thread. Each call builds a new service through
 * ServiceGenerator. Any exception is logged and gives null, as does a response that is not a
 * success.
 */
package com.microblink.internal.services.merchants;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.microblink.core.internal.Timberland;
import com.microblink.core.internal.services.ServiceGenerator;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.HEAD;

/**
 * Reads the merchant file and its date from the SDK's server; failures give null.
 */
public final class MerchantServiceImpl implements MerchantService {

    public static final String MERCHANTS_PATH = "api/merchants/merchant-names-all.alp";

    interface MerchantRemoteService {

        @HEAD(MERCHANTS_PATH)
        Call<Void> lastModified();

        @GET(MERCHANTS_PATH)
        Call<String> merchants();
    }

    @WorkerThread
    @Nullable
    @Override
    public Date lastModified() {
        try {
            Response<Void> response = ServiceGenerator.createService(MerchantRemoteService.class).lastModified().execute();
            // A success whose Last-Modified header is absent or cannot be parsed as a date also
            // gives null.
            return response.isSuccessful() ? response.headers().getDate("Last-Modified") : null;
        } catch (Exception e) {
            Timberland.e(e);
            return null;
        }
    }

    @WorkerThread
    @Nullable
    @Override
    public String merchants() {
        try {
            Response<String> response = ServiceGenerator.createService(MerchantRemoteService.class).merchants().execute();
            // A success can still carry a null body, which is passed on as null.
            return response.isSuccessful() ? response.body() : null;
        } catch (Exception e) {
            Timberland.e(e);
            return null;
        }
    }
}
